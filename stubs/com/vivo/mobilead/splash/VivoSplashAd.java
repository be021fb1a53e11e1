package com.vivo.mobilead.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashAdListener;
import com.vivo.mobilead.manager.VivoAdManager;

/**
 * Stand-in for vivo's ad SDK (no registry serves it): the splash ad covers the activity's content
 * with a plain ad, presents, and is dismissed after a few seconds or by its skip control.
 */
public class VivoSplashAd {
    public static final long SHOW_MILLIS = 3000;

    private final Activity activity;
    private final SplashAdListener listener;
    private final SplashAdParams params;
    private View adView;
    private boolean dismissed;

    public VivoSplashAd(Activity activity, SplashAdListener listener, SplashAdParams params) {
        this.activity = activity;
        this.listener = listener;
        this.params = params;
    }

    public void loadAd() {
        VivoAdManager.load(params.getPositionId(), (code, msg) -> listener.onNoAD(new AdError(code, msg)), () -> {
            adView = VivoAdManager.adView(activity, params.getAppTitle() + " 开屏广告", "跳过", listener::onADClicked, this::dismiss);
            activity.addContentView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onADPresent();
            VivoAdManager.postDelayed(this::dismiss, SHOW_MILLIS);
        });
    }

    private void dismiss() {
        if (dismissed) return;
        dismissed = true;
        ((ViewGroup) adView.getParent()).removeView(adView);
        listener.onADDismissed();
    }
}
