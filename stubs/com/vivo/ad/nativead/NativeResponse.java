/*
 * Getters return the material given at construction unchanged; registerView does nothing without a
 * listener, otherwise it wires clicks on the container and optional clickView and posts onAdShow
 * to the main looper.
 */
package com.vivo.ad.nativead;

import android.view.View;
import android.view.ViewGroup;

import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.List;

/**
 * Stand-in for vivo's ad SDK (no registry serves it): one native ad's material. registerView
 * reports the ad shown, and a click on the registered views reports a click.
 */
public class NativeResponse {
    private final String title;
    private final String desc;
    private final String iconUrl;
    private final List<String> imgUrl;
    private final int[] imgDimensions;
    private final int adType;
    private final int appStatus;
    private final String adMarkUrl;
    private final String adMarkText;
    private final String adTag;
    private final NativeAdListener listener;

    public NativeResponse(String title, String desc, String iconUrl, List<String> imgUrl, int[] imgDimensions, int adType,
                          int appStatus, String adMarkUrl, String adMarkText, String adTag, NativeAdListener listener) {
        this.title = title;
        this.desc = desc;
        this.iconUrl = iconUrl;
        this.imgUrl = imgUrl;
        this.imgDimensions = imgDimensions;
        this.adType = adType;
        this.appStatus = appStatus;
        this.adMarkUrl = adMarkUrl;
        this.adMarkText = adMarkText;
        this.adTag = adTag;
        this.listener = listener;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public List<String> getImgUrl() {
        return imgUrl;
    }

    public int[] getImgDimensions() {
        return imgDimensions;
    }

    public int getAdType() {
        return adType;
    }

    public int getAPPStatus() {
        return appStatus;
    }

    public String getAdMarkUrl() {
        return adMarkUrl;
    }

    public String getAdMarkText() {
        return adMarkText;
    }

    public String getAdTag() {
        return adTag;
    }

    public void registerView(VivoNativeAdContainer view, ViewGroup.LayoutParams layoutParams, View clickView) {
        if (listener == null) return;
        View.OnClickListener click = v -> listener.onClick(this);
        view.setOnClickListener(click);
        if (clickView != null) clickView.setOnClickListener(click);
        VivoAdManager.post(() -> listener.onAdShow(this));
    }
}
