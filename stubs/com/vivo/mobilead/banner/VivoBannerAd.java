package com.vivo.mobilead.banner;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VivoAdError;

/**
 * Stand-in for vivo's ad SDK (no registry serves it): a banner that loads when it is made. Its
 * view is a plain ad with a close control; it reports shown once it is ready and on screen.
 */
public class VivoBannerAd {
    private final IAdListener listener;
    private BannerView adView;
    private boolean ready;
    private boolean shown;
    private boolean destroyed;

    public VivoBannerAd(Activity activity, BannerAdParams params, IAdListener listener) {
        this.listener = listener;
        if (VivoAdManager.loadError(params.getPositionId()) == 0) {
            adView = new BannerView(activity, "横幅广告 " + params.getPositionId());
        }
        VivoAdManager.load(params.getPositionId(), (code, msg) -> {
            if (!destroyed) listener.onAdFailed(new VivoAdError(code, msg));
        }, () -> {
            if (destroyed) return;
            ready = true;
            listener.onAdReady();
            adView.reportShown(adView.isShown());
        });
    }

    /** The banner's view, or null when the load failed. */
    public View getAdView() {
        return adView;
    }

    public void destroy() {
        destroyed = true;
    }

    private class BannerView extends FrameLayout {
        BannerView(Context context, String label) {
            super(context);
            addView(VivoAdManager.adView(context, label, "关闭", () -> {
                if (!destroyed) listener.onAdClick();
            }, () -> {
                setVisibility(GONE);
                if (!destroyed) listener.onAdClosed();
            }));
        }

        @Override
        protected void onVisibilityChanged(View changedView, int visibility) {
            super.onVisibilityChanged(changedView, visibility);
            reportShown(isShown());
        }

        void reportShown(boolean visible) {
            if (visible && ready && !shown && !destroyed) {
                shown = true;
                listener.onAdShow();
            }
        }
    }
}
