/*
 * Checks the start-up path through real activities: the protocol dialog on first launch and what
 * agreeing or refusing does to the SDK recorders and the saved flag. It also covers the
 * flag-driven start on later launches, both splash screens and the return-to-game splash. Calls
 * are read from the recorder lists on VivoUnionSDK and UMConfigure, which AppTest clears after
 * each test along with some Constants. Next screens are read with started(), since nothing
 * launches them.
 */
package com.evvidor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.evvidor.channelAds.Android.InterstitialAd;
import com.evvidor.channelAds.Android.NativeSplashActivity;
import com.evvidor.channelAds.Android.SplashActivity;
import com.evvidor.channelAds.Android.UnityPlayerActivity;
import com.evvidor.constants.Constants;
import com.evvidor.expand.SharedInfoService;
import com.evvidor.expand.protocol.ProtocolActivity;
import com.evvidor.vivochannel.R;
import com.umeng.commonsdk.UMConfigure;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

public class LaunchTest extends AppTest {

    /**
     * Builds the entry activity with the manifest's launcher intent and runs it to resumed; the
     * tests expect that activity to be ProtocolActivity.
     */
    private static ProtocolActivity launch() {
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return Robolectric.buildActivity(ProtocolActivity.class, launcher).setup().get();
    }

    @Test
    public void firstStartShowsTheProtocolAndAgreeStartsTheSdksThenTheSplash() {
        ProtocolActivity protocol = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app().getString(R.string.protocol_title), ((TextView) dialog.findViewById(R.id.tv_protocol_title)).getText().toString());
        assertNotNull(withText(dialog.findViewById(R.id.fl_protocol_content), "隐私政策"));
        // Before agreement no channel SDK call has been made.
        assertTrue(VivoUnionSDK.calls.isEmpty());

        dialog.findViewById(R.id.btn_agree).performClick();

        assertFalse(dialog.isShowing());
        // Agreeing saves "uminit" = "1" in the "umeng" preferences along with the privacyPass
        // flag. It records analytics consent before that SDK's init, and the channel init before
        // onPrivacyAgreed.
        assertEquals("1", app().getSharedPreferences("umeng", 0).getString("uminit", null));
        assertTrue(SharedInfoService.getInstance(app()).getIsAgreeProtocol());
        assertEquals(Arrays.asList("grant true", "init " + Constants.UM_appkey + " " + Constants.UM_channel), UMConfigure.calls);
        assertEquals(Arrays.asList("initSdk " + Constants.VIVO_APP_ID, "onPrivacyAgreed"), VivoUnionSDK.calls);
        assertTrue(VivoAdManager.getInstance().isInit());
        // started() skips intents without a component, so this reads the first explicit screen the
        // page opened.
        assertEquals(SplashActivity.class.getName(), started(protocol));
        assertTrue(protocol.isFinishing());
    }

    @Test
    public void disagreeOrClosingTheDialogEndsThePageWithoutStartingAnything() {
        ProtocolActivity protocol = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_disagree).performClick();
        assertEquals(Arrays.asList("grant false"), UMConfigure.calls);
        assertTrue(VivoUnionSDK.calls.isEmpty());
        assertFalse(SharedInfoService.getInstance(app()).getIsAgreeProtocol());
        assertNull(started(protocol));
        assertTrue(protocol.isFinishing());

        ProtocolActivity again = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // onBackPressed cancels the dialog; the cancel listener runs from a message on the main
        // looper, so idle() must run before the page is seen finishing.
        dialog.onBackPressed();
        idle();
        assertFalse(dialog.isShowing());
        assertTrue(again.isFinishing());
        assertNull(started(again));
    }

    @Test
    public void laterStartsStartTheSdksWithTheAppAndSkipTheDialog() {
        launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_agree).performClick();
        // The first run's calls and dialog record are cleared so the following checks see only the
        // second start.
        VivoUnionSDK.calls.clear();
        ShadowDialog.reset();

        // A second onCreate replays a new process start: the saved flag makes initsdk run, and the
        // list shows initSdk without a second onPrivacyAgreed.
        app().onCreate();
        assertEquals(Arrays.asList("initSdk " + Constants.VIVO_APP_ID), VivoUnionSDK.calls);
        ProtocolActivity protocol = launch();
        // With the flag saved, no dialog appears and the splash is started at once.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(SplashActivity.class.getName(), started(protocol));
    }

    @Test
    public void splashMovesOnWhenTheAdIsDismissedOrAfterAClickWhenThePlayerComesBack() {
        app().initsdk();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        assertNotNull(withText(splash.getWindow().getDecorView(), app().getString(R.string.app_name) + " 开屏广告"));
        // The back key is consumed while the splash runs, so it neither finishes the page nor
        // skips the wait.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(splash.isFinishing());
        // After 3000 ms of looper time the splash hands over to the game and finishes.
        idleFor(3000);
        assertEquals(UnityPlayerActivity.class.getName(), started(splash));
        assertTrue(splash.isFinishing());

        ActivityController<SplashActivity> clicked = Robolectric.buildActivity(SplashActivity.class).setup();
        idle();
        withText(clicked.get().getWindow().getDecorView(), "开屏广告").performClick();
        // After a click the page goes to the background; the timer firing meanwhile starts
        // nothing, and the game starts only when the page is resumed.
        clicked.pause().stop();
        idleFor(3000);
        assertNull(started(clicked.get()));
        clicked.restart().start().resume();
        assertEquals(UnityPlayerActivity.class.getName(), started(clicked.get()));
    }

    @Test
    public void splashWithoutAnAdGoesStraightToTheGame() {
        app().initsdk();
        String id = Constants.VIVO_SPLASH_ID;
        // An empty splash id must send the player straight on; the finally block restores the
        // constant because AppTest does not reset it.
        Constants.VIVO_SPLASH_ID = "";
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            idle();
            assertEquals(UnityPlayerActivity.class.getName(), started(splash));
        } finally {
            Constants.VIVO_SPLASH_ID = id;
        }
    }

    @Test
    public void nativeSplashAsksForPermissionsThenShowsTheAdWithACountdownThenTheGame() throws InterruptedException {
        app().initsdk();
        NativeSplashActivity asking = Robolectric.buildActivity(NativeSplashActivity.class).setup().get();
        // Without granted permissions the page first asks for the two permissions with request
        // code 1024; a denial still moves on to the game, as does the close icon.
        assertEquals(1024, shadowOf(asking).getLastRequestedPermission().requestCode);
        assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(shadowOf(asking).getLastRequestedPermission().requestedPermissions));
        asking.onRequestPermissionsResult(1024, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(UnityPlayerActivity.class.getName(), started(asking));
        asking.findViewById(R.id.close_iv).performClick();
        assertEquals(UnityPlayerActivity.class.getName(), started(asking));

        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The loop below sleeps in real time, 100 ms at a time for at most 100 tries, and idles
        // the looper after each sleep until the page starts a screen.
        NativeSplashActivity.setMaxTimeDown(1);
        NativeSplashActivity splash = Robolectric.buildActivity(NativeSplashActivity.class).setup().get();
        idle();
        View ad = withText(splash.findViewById(R.id.native_splash_ad_container), "原生广告 " + Constants.VIVO_NATIVE_SPLASH_AD);
        assertNotNull(ad);
        String next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(100);
            idle();
            next = started(splash);
        }
        assertEquals("1s", ((TextView) splash.findViewById(R.id.timeTv)).getText().toString());
        assertEquals(UnityPlayerActivity.class.getName(), next);
    }

    @Test
    public void nativeSplashWithoutAnAdMovesOn() {
        app().initsdk();
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Same fallback for an empty native splash id.
        String id = Constants.VIVO_NATIVE_SPLASH_AD;
        Constants.VIVO_NATIVE_SPLASH_AD = "";
        try {
            NativeSplashActivity splash = Robolectric.buildActivity(NativeSplashActivity.class).setup().get();
            idle();
            assertEquals(UnityPlayerActivity.class.getName(), started(splash));
        } finally {
            Constants.VIVO_NATIVE_SPLASH_AD = id;
        }
    }

    @Test
    public void gameReopensTheSplashOncePerReturnAfterDestroyChannelAds() throws Exception {
        ComponentName gameActivity = new ComponentName(app(), UnityPlayerActivity.class);
        // The manifest makes the game activity singleTask; an ordinary pause-and-return opens
        // nothing.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, app().getPackageManager().getActivityInfo(gameActivity, 0).launchMode);
        ActivityController<UnityPlayerActivity> game = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        game.pause().stop().restart().start().resume();
        assertNull(started(game.get()));

        // DestroyChannelAds on an interstitial enables the return splash; the next two returns
        // queue exactly one splash intent, and each later return queues one more.
        new InterstitialAd(game.get(), recorder(com.evvidor.channelAds.IChannelAdsListener.class)).DestroyChannelAds();
        game.pause().stop().restart().start().resume();
        game.pause().stop().restart().start().resume();
        assertEquals(SplashActivity.class.getName(), started(game.get()));
        assertNull(started(game.get()));
        game.pause().stop().restart().start().resume();
        assertEquals(SplashActivity.class.getName(), started(game.get()));
    }
}
