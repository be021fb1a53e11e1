package com.evvidor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvidor.channelAds.Android.UnityPlayerActivity;
import com.evvidor.constants.Constants;
import com.umeng.commonsdk.UMConfigure;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Shared steps: the app as Android starts it, the main looper, and listeners that record their callbacks. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected final List<String> events = new ArrayList<>();

    @After
    public void resetProcessState() {
        Constants.YK_Ads_Control_Rates = null;
        Constants.banner_position_value = "TOP";
        Constants.isCanOpenSplash = false;
        Constants.isOpenSplash = false;
        VivoUnionSDK.calls.clear();
        UMConfigure.calls.clear();
    }

    protected static YCApplication app() {
        return (YCApplication) RuntimeEnvironment.getApplication();
    }

    /** The game activity after the player agreed once, so the SDKs are started. */
    protected static UnityPlayerActivity game() {
        app().initsdk();
        return Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    }

    @SuppressWarnings("unchecked")
    protected <T> T recorder(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? 0 : "recorder";
            }
            events.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
            return null;
        });
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The class name of the next activity of this app that this one started, or null. */
    protected static String started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null) intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** A tap on the words: the innermost clickable view that holds them takes the click. */
    protected static void tap(View root, String text) {
        View view = withText(root, text);
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
    }

    /** The first view under root that shows text containing the given words. */
    protected static View withText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
