package com.vivo.mobilead.nativead;

import android.app.Activity;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.manager.VivoAdManager;

import java.util.Collections;

/**
 * Stand-in for vivo's ad SDK (no registry serves it): a native ad load answers one response whose
 * title and description come from the position id, with no images.
 */
public class VivoNativeAd {
    private final NativeAdParams params;
    private final NativeAdListener listener;

    public VivoNativeAd(Activity activity, NativeAdParams params, NativeAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        String positionId = params.getPositionId();
        VivoAdManager.load(positionId, (code, msg) -> listener.onNoAD(new AdError(code, msg)),
                () -> listener.onADLoaded(Collections.singletonList(new NativeResponse("原生广告 " + positionId,
                        "广告位 " + positionId + " 的原生广告", null, Collections.<String>emptyList(), new int[]{0, 0},
                        1, 0, null, null, null, listener))));
    }
}
