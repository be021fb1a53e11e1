/*
 * Drives each ad class inside a freshly built game activity. It checks the views the ad adds under
 * android.R.id.content, the dialogs it opens, and the exact order of listener callbacks recorded
 * in events. Loads and callbacks are posted, so each check follows idle(). Rate gating is driven
 * by setting Constants.YK_Ads_Control_Rates, which AppTest resets to null after every test.
 */
package com.evvidor.channelAds.Android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.evvidor.AppTest;
import com.evvidor.channelAds.IChannelAdsListener;
import com.evvidor.constants.Constants;
import com.evvidor.vivochannel.R;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class AdsTest extends AppTest {
    private UnityPlayerActivity game;
    private ViewGroup content;
    private IChannelAdsListener listener;

    /**
     * game() runs initsdk before building the activity, so every ad here starts with the SDKs
     * initialised; the recorder appends to the per-test events list.
     */
    @Before
    public void startTheGame() {
        game = game();
        content = game.findViewById(android.R.id.content);
        listener = recorder(IChannelAdsListener.class);
    }

    /**
     * AppTest.tap matches by contained text and climbs to the nearest clickable parent, so the
     * label can sit inside the close control.
     */
    private void closeLatestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.getWindow().getDecorView(), "关闭");
        assertFalse(dialog.isShowing());
    }

    /**
     * Returns the most recently added child; getChildAt returns null for an empty group.
     */
    private View lastChild(ViewGroup parent) {
        return parent.getChildAt(parent.getChildCount() - 1);
    }

    @Test
    public void bannerSitsInOneWrapperAttachedOnceAndRefilledOnEachLoad() {
        Constants.banner_position_value = "BOTTOM";
        Banner banner = new Banner(game, listener);
        banner.CreateChannelAds("0", "banner-id");
        // During create, "BOTTOM" becomes ALIGN_PARENT_BOTTOM in Constants.banner_position, and
        // that rule lands on the ad view inside the wrapper appended to content.
        assertEquals(RelativeLayout.ALIGN_PARENT_BOTTOM, Constants.banner_position);
        ViewGroup wrapper = (ViewGroup) lastChild(content);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) wrapper.getChildAt(0).getLayoutParams();
        assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        idle();
        assertEquals(Arrays.asList("onAdLoaded", "onAdOpening"), events);

        // A second show must reuse the wrapper: content keeps its child count and the wrapper
        // still holds one view, with a new view replacing the first.
        int children = content.getChildCount();
        View first = wrapper.getChildAt(0);
        banner.ShowChannelAds();
        idle();
        assertEquals(children, content.getChildCount());
        assertEquals(1, wrapper.getChildCount());
        assertNotSame(first, wrapper.getChildAt(0));
        assertEquals(View.VISIBLE, wrapper.getVisibility());

        tap(wrapper, "横幅广告 banner-id");
        tap(wrapper, "关闭");
        banner.HideChannelAds();
        assertEquals(View.GONE, wrapper.getVisibility());
        // The click and the close are the fifth and sixth events recorded.
        assertEquals(Arrays.asList("onAdClick", "onAdClosed"), events.subList(4, 6));
        banner.DestroyChannelAds();
        // Destroy detaches the wrapper from content entirely.
        assertNull(wrapper.getParent());
    }

    @Test
    public void bannerPositionRuleAndRateGate() {
        Constants.banner_position_value = "TOP";
        new Banner(game, listener).CreateChannelAds("0", "banner-id");
        assertEquals(RelativeLayout.ALIGN_PARENT_TOP, Constants.banner_position);
        // With rate "0" for node 0 the gated banner adds no view, yet its position rule is still
        // set and HideChannelAds on it still returns normally.
        Constants.banner_position_value = "MIDDLE";
        Constants.YK_Ads_Control_Rates = new String[]{"0"};
        int children = content.getChildCount();
        Banner gated = new Banner(game, listener);
        gated.CreateChannelAds("0", "banner-id");
        gated.HideChannelAds();
        assertEquals(RelativeLayout.CENTER_HORIZONTAL, Constants.banner_position);
        assertEquals(children, content.getChildCount());
    }

    @Test
    public void bannerAdIsHiddenUntilShownAfterReadyAndCloseReloads() {
        BannerAd banner = new BannerAd(game, listener);
        banner.CreateChannelAds("1", "banner-ad-id");
        View container = lastChild(content);
        // BannerAd adds its container hidden and keeps it GONE through the load; only
        // ShowChannelAds makes it visible and reports onAdOpening.
        assertEquals(View.GONE, container.getVisibility());
        idle();
        assertEquals(Arrays.asList("onAdLoaded"), events);
        banner.ShowChannelAds();
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(Arrays.asList("onAdLoaded", "onAdOpening"), events);

        int children = content.getChildCount();
        // Closing removes the container and appends a fresh hidden one in its place, so the child
        // count is unchanged; destroy then empties that replacement.
        tap(container, "关闭");
        assertEquals(children, content.getChildCount());
        assertNull(container.getParent());
        assertEquals(View.GONE, lastChild(content).getVisibility());
        assertEquals("onAdClosed", events.get(2));
        banner.DestroyChannelAds();
        assertEquals(0, ((ViewGroup) lastChild(content)).getChildCount());
    }

    @Test
    public void floatingIconShowsWhenReadyElseClosesAndReloads() {
        FloatingIcon icon = new FloatingIcon(game, listener);
        icon.CreateChannelAds("2", "icon-id");
        idle();
        assertTrue(icon.IsLoaded());
        icon.ShowChannelAds();
        idle();
        assertFalse(icon.IsLoaded());
        assertEquals(Arrays.asList("onAdLoaded", "onAdOpening"), events);

        // A shown icon is no longer loaded, so a second show cannot display it and instead closes
        // and reloads, adding onAdClosed and onAdLoaded.
        icon.ShowChannelAds();
        idle();
        assertEquals(Arrays.asList("onAdClosed", "onAdLoaded"), events.subList(2, 4));

        int children = content.getChildCount();
        // The "×" label closes the icon: its view leaves content at once, and the reload callbacks
        // follow after idle.
        tap(content, "×");
        assertEquals(children - 1, content.getChildCount());
        idle();
        assertEquals(Arrays.asList("onAdClosed", "onAdLoaded"), events.subList(4, 6));
    }

    @Test
    public void interstitialLoadsOnCreateAsksTheRateGateAndEnablesTheReturnSplash() {
        InterstitialAd interstitial = new InterstitialAd(game, listener);
        interstitial.CreateChannelAds("3", "interstitial-id");
        // Show is called before the load posted by create has run, so it closes and reloads, and
        // both loads then report onAdLoaded.
        interstitial.ShowChannelAds();
        idle();
        assertEquals(Arrays.asList("onAdClosed", "onAdLoaded", "onAdLoaded"), events);
        events.clear();

        // Rate "0" at index 3 gates node "3"; the array is read on each call, so changing one
        // entry in place takes effect on the next show.
        Constants.YK_Ads_Control_Rates = new String[]{"0", "0", "0", "0"};
        interstitial.ShowChannelAds("3");
        idle();
        assertEquals(Arrays.asList("onAdClosed", "onAdLoaded"), events);

        Constants.YK_Ads_Control_Rates[3] = "100";
        interstitial.ShowChannelAds("3");
        idle();
        // After the gated show's onAdClosed and onAdLoaded, rate 100 gives onAdOpening and a
        // dialog; closing it adds onAdClosed and onAdLoaded at indices 3 and 4.
        assertEquals(Arrays.asList("onAdClosed", "onAdLoaded", "onAdOpening"), events);
        closeLatestDialog();
        idle();
        assertEquals(Arrays.asList("onAdClosed", "onAdLoaded"), events.subList(3, 5));

        interstitial.DestroyChannelAds();
        // DestroyChannelAds sets Constants.isCanOpenSplash, the flag behind the return splash in
        // LaunchTest.
        assertTrue(Constants.isCanOpenSplash);
    }

    @Test
    public void interstitialVideoStartsRewardsAndReloadsOnClose() {
        InterstitialVideo video = new InterstitialVideo(game, listener);
        video.CreateChannelAds("4", "interstitial-video-id");
        idle();
        video.ShowChannelAds();
        idle();
        // The interstitial video reports opening, start and the reward with its unit id, all
        // before the player closes it.
        assertEquals(Arrays.asList("onAdLoaded", "onAdOpening", "onAdStarted", "onAdRewarded[interstitial-video-id]"), events);
        closeLatestDialog();
        idle();
        assertEquals(Arrays.asList("onAdClosed", "onAdLoaded"), events.subList(4, 6));
    }

    @Test
    public void rewardedVideoRewardsOnCompletionAndClosesWithAReload() {
        RewardBasedVideo video = new RewardBasedVideo(game, listener);
        video.CreateChannelAds("5", "reward-id");
        // A second instance shares the recorder, so the two onAdLoaded entries come one from each
        // instance.
        new RewardBasedVideo(game, listener).CreateChannelAds("6", "other-reward-id");
        idle();
        video.ShowChannelAds();
        idle();
        assertEquals(Arrays.asList("onAdLoaded", "onAdLoaded", "onAdStarted", "onAdRewarded[reward-id]"), events);
        closeLatestDialog();
        // Showing again right after closing, before the reload has run, only toasts the not-ready
        // message; after idle the tail of events ends with onFrequency.
        video.ShowChannelAds();
        assertEquals("广告暂未准备好，请稍后再试.", ShadowToast.getTextOfLatestToast());
        idle();
        assertEquals(Arrays.asList("onAdClosed", "onAdClosed", "onAdLoaded", "onFrequency"), events.subList(4, 8));
    }

    @Test
    public void rewardedVideoReportsNetErrorsAndFailures() {
        // With no active network the load reports only onNetError, carrying the message shown.
        shadowOf((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        new RewardBasedVideo(game, listener).CreateChannelAds("5", "reward-id");
        idle();
        assertEquals(Arrays.asList("onNetError[network unavailable]"), events);
    }

    @Test
    public void anEmptyAdIdReachesOnAdFailedToLoad() {
        new InterstitialAd(game, listener).CreateChannelAds("3", "");
        new InterstitialVideo(game, listener).CreateChannelAds("4", "");
        new FloatingIcon(game, listener).CreateChannelAds("2", "");
        new NativeAdLoader(game, listener).CreateChannelAds("6", "");
        new RewardBasedVideo(game, listener).CreateChannelAds("5", "");
        new BannerAd(game, listener).CreateChannelAds("1", "");
        idle();
        // Six loaders with empty ids give exactly six failures, one each, and the last toast is
        // the one asserted below.
        assertEquals(6, events.size());
        for (String event : events) assertTrue(event, event.startsWith("onAdFailedToLoad[") && event.contains("position id is empty"));
        assertEquals("广告正在加载中，请稍后再试.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nativeAdLoaderOverlaysTheActivityBehindTheRateGateAndCloseHidesAndReloads() {
        NativeAdLoader loader = new NativeAdLoader(game, listener);
        loader.CreateChannelAds("0", "native-id");
        View overlay = lastChild(content);
        assertEquals(View.GONE, overlay.getVisibility());
        idle();
        assertEquals(Arrays.asList("onAdLoaded"), events);

        Constants.YK_Ads_Control_Rates = new String[]{"0"};
        loader.ShowChannelAds();
        // A gated show keeps the overlay hidden but leaves _isLoad true, so the ad stays ready for
        // the next show.
        assertEquals(View.GONE, overlay.getVisibility());
        assertTrue(loader._isLoad);

        Constants.YK_Ads_Control_Rates = null;
        loader.ShowChannelAds();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        ViewGroup container = overlay.findViewById(R.id.native_ad_container);
        // The ad is rendered inside a VivoNativeAdContainer; tapping it reports onAdClick, then
        // onAdOpening.
        assertTrue(container.getChildAt(0) instanceof VivoNativeAdContainer);
        tap(container, "原生广告 native-id");
        idle();
        assertEquals(Arrays.asList("onAdLoaded", "onAdClick", "onAdOpening"), events);

        // The close button hides the overlay and starts a reload, which is reported as the fourth
        // event.
        overlay.findViewById(R.id.closebutton).performClick();
        assertEquals(View.GONE, overlay.getVisibility());
        idle();
        assertEquals("onAdLoaded", events.get(3));

        // A second game activity gets its own loader, whose ad appears in that activity's content.
        UnityPlayerActivity again = game();
        NativeAdLoader second = new NativeAdLoader(again, listener);
        second.CreateChannelAds("0", "second-native-id");
        idle();
        second.ShowChannelAds();
        assertNotNull(withText(again.findViewById(android.R.id.content), "原生广告 second-native-id"));
    }

    @Test
    public void nativeAdPageLoadsForItsIdsShowsOnThePageAndGoesBackToTheGame() {
        // The page reads its listener and ids from static setters, so they must be set before
        // Robolectric builds it.
        NativeAdActivity.SetListener(listener);
        NativeAdActivity.SetAds_id("0", "page-native-id");
        NativeAdActivity page = Robolectric.buildActivity(NativeAdActivity.class).setup().get();
        idle();
        assertEquals(Arrays.asList("onAdLoaded"), events);
        page.ShowChannelAds();
        ViewGroup container = page.findViewById(R.id.native_ad_container);
        assertNotNull(withText(container, "原生广告 page-native-id"));
        page.findViewById(R.id.closebutton).performClick();
        // Closing empties the container; DestroyChannelAds then returns to the game and finishes
        // the page.
        assertEquals(0, container.getChildCount());

        page.DestroyChannelAds();
        assertEquals(UnityPlayerActivity.class.getName(), started(page));
        assertTrue(page.isFinishing());
    }
}
