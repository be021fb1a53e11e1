/*
 * Runs a scripted session of the app on Robolectric and prints what each screen shows. It launches
 * the manifest's launcher activity and taps the agree button in the protocol dialog. It then
 * follows each started intent to the next screen and finally acts as the game, calling
 * ChannelControl and three ad clients. After each step the main looper is advanced so that posted
 * and delayed work runs before the next read. Screens are read and tapped by walking the view tree
 * from a window's decor view, so no resource ids are needed.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvidor.channelAds.Android.Banner;
import com.evvidor.channelAds.Android.InterstitialAd;
import com.evvidor.channelAds.Android.RewardBasedVideo;
import com.evvidor.channelAds.IChannelAdsClient;
import com.evvidor.channelAds.IChannelAdsListener;
import com.evvidor.channelSDK.Android.ChannelControl;
import com.evvidor.channelSDK.Common.IChannelControlListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Plays the Unity game's part: Android (Robolectric) starts the app from its manifest, the player
 * agrees to the protocol, the app's own intents lead to the game activity, and there the game's
 * scripts use ChannelControl and three ad classes. Run: see README.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    @Test
    public void play() {
        // The launcher intent comes from the merged manifest, so its component names whatever
        // activity the app declares as its entry point; open() loads that class by name.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity protocol = open(launcher);
        // The latest dialog is the one the first screen just showed; if there is none,
        // getLatestDialog returns null and the next line throws.
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("   dialog: " + texts(dialog.getWindow().getDecorView()));
        System.out.println("-> player taps 同意");
        tap(dialog.getWindow().getDecorView(), "同意");

        // Robolectric only records started intents, so each hop is done by hand: take the intent
        // the previous activity started and build that activity.
        Activity splash = open(shadowOf(protocol).getNextStartedActivity());
        System.out.println("-> the splash ad runs its course");
        // Four seconds of looper time is more than the 3000 ms after which LaunchTest sees the
        // splash hand over to the game.
        run(4000);
        Activity game = open(shadowOf(splash).getNextStartedActivity());

        System.out.println("-> game: new ChannelControl, then a purchase of product 001");
        ChannelControl channel = new ChannelControl(game, listener(IChannelControlListener.class, "channel"));
        run(100);
        System.out.println("   logged in: " + channel.isLogin + ", toast: " + ShadowToast.getTextOfLatestToast());
        channel.InitiatePurchase(channel.GetProductInfo("001"));
        run(100);
        System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());

        // The banner draws into the game's own window, while the interstitial and the rewarded
        // video are read from the latest dialog, hence the last argument.
        play(game, new Banner(game, listener(IChannelAdsListener.class, "banner")), "banner-id", false);
        play(game, new InterstitialAd(game, listener(IChannelAdsListener.class, "interstitial")), "interstitial-id", true);
        play(game, new RewardBasedVideo(game, listener(IChannelAdsListener.class, "rewarded video")), "video-id", true);
    }

    /**
     * Creates the ad for node "0", shows it, prints the texts on the screen it used and taps its
     * close label, idling 100 ms after each call so load and show callbacks arrive in between.
     */
    private static void play(Activity game, IChannelAdsClient ad, String adId, boolean inDialog) {
        System.out.println("-> game: " + ad.getClass().getSimpleName() + " created with " + adId + ", then shown");
        ad.CreateChannelAds("0", adId);
        run(100);
        ad.ShowChannelAds();
        run(100);
        View screen = inDialog ? ShadowDialog.getLatestDialog().getWindow().getDecorView() : game.getWindow().getDecorView();
        System.out.println("   on screen: " + texts(screen));
        System.out.println("-> player taps 关闭");
        tap(screen, "关闭");
        run(100);
    }

    private static Activity open(Intent intent) {
        Activity activity = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
        run(100);
        System.out.println("== screen: " + activity.getClass().getSimpleName() + " " + texts(activity.getWindow().getDecorView()));
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Advances the main looper's clock by millis and runs every task that falls due by then,
     * delayed posts included.
     */
    private static void run(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @SuppressWarnings("unchecked")
    private static <T> T listener(Class<T> type, String name) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) return method.getName().equals("equals") ? proxy == args[0] : 0;
            System.out.println("   " + name + " callback: " + method.getName() + (args == null ? "" : Arrays.toString(args)));
            return null;
        });
    }

    /**
     * Depth-first list of non-empty TextView texts, buttons included because they extend TextView;
     * a view that is not VISIBLE hides itself and its whole subtree, so a GONE layout holding a
     * visible button yields nothing.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return texts;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /**
     * Clicks the first clickable TextView, depth-first, whose text equals the given text exactly,
     * and returns performClick's result; it returns false when nothing matches, which the callers
     * here ignore.
     */
    private static boolean tap(View view, String text) {
        if (view instanceof TextView && view.isClickable() && ((TextView) view).getText().toString().equals(text)) return view.performClick();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (tap(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }
}
