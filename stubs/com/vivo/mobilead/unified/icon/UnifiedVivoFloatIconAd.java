/*
 * showAd adds the icon to the activity's content and posts onAdShow; its close control removes the
 * view through destroy before onAdClose.
 */
package com.vivo.mobilead.unified.icon;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * Stand-in for vivo's ad SDK (no registry serves it): a floating icon, shown as a plain ad at the
 * screen's edge with a close control.
 */
public class UnifiedVivoFloatIconAd {
    private final AdParams params;
    private final UnifiedVivoFloatIconAdListener listener;
    private View iconView;

    public UnifiedVivoFloatIconAd(Activity activity, AdParams params, UnifiedVivoFloatIconAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        VivoAdManager.load(params.getPositionId(), (code, msg) -> listener.onAdFailed(new VivoAdError(code, msg)), listener::onAdReady);
    }

    public void showAd(Activity activity) {
        iconView = VivoAdManager.adView(activity, "图标广告", "×", listener::onAdClick, () -> {
            destroy();
            listener.onAdClose();
        });
        activity.addContentView(iconView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        VivoAdManager.post(listener::onAdShow);
    }

    public void destroy() {
        if (iconView != null && iconView.getParent() != null) {
            ((ViewGroup) iconView.getParent()).removeView(iconView);
        }
    }
}
