package com.vivo.mobilead.interstitial;

import android.app.Activity;

import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VivoAdError;

/**
 * Stand-in for vivo's ad SDK (no registry serves it): an interstitial shown as a plain dialog with
 * a close control.
 */
public class VivoInterstitialAd {
    private final Activity activity;
    private final InterstitialAdParams params;
    private final IAdListener listener;

    public VivoInterstitialAd(Activity activity, InterstitialAdParams params, IAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void load() {
        VivoAdManager.load(params.getPositionId(), (code, msg) -> listener.onAdFailed(new VivoAdError(code, msg)), listener::onAdReady);
    }

    public void showAd() {
        VivoAdManager.showDialog(activity, "插屏广告 " + params.getPositionId(), listener::onAdClick, listener::onAdClosed);
        VivoAdManager.post(listener::onAdShow);
    }
}
