package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;

import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

/**
 * Stand-in for vivo's ad SDK (no registry serves it): an interstitial video, shown as a plain
 * dialog; the "video" starts and completes at once, before the player closes it.
 */
public class UnifiedVivoInterstitialAd {
    private final AdParams params;
    private final UnifiedVivoInterstitialAdListener listener;
    private MediaListener mediaListener;

    public UnifiedVivoInterstitialAd(Activity activity, AdParams params, UnifiedVivoInterstitialAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadVideoAd() {
        VivoAdManager.load(params.getPositionId(), (code, msg) -> listener.onAdFailed(new VivoAdError(code, msg)), () -> listener.onAdReady(false));
    }

    public void showVideoAd(Activity activity) {
        VivoAdManager.showDialog(activity, "插屏视频广告 " + params.getPositionId(), listener::onAdClick, listener::onAdClose);
        VivoAdManager.post(() -> {
            listener.onAdShow();
            if (mediaListener != null) {
                mediaListener.onVideoStart();
                mediaListener.onVideoCompletion();
            }
        });
    }
}
