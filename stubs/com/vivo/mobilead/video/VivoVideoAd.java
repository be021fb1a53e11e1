package com.vivo.mobilead.video;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;

import com.vivo.ad.video.VideoAdListener;
import com.vivo.mobilead.manager.VivoAdManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for vivo's ad SDK (no registry serves it): a rewarded video, shown as a plain dialog;
 * the "video" starts and completes at once, before the player closes it. A load while another for
 * the same position and activity is still unanswered is refused as too frequent; a load with no
 * network reports a net error.
 */
public class VivoVideoAd {
    private static final Map<String, VivoVideoAd> loading = new HashMap<>();

    private final Activity activity;
    private final VideoAdParams params;
    private final VideoAdListener listener;
    private long shownAt;

    public VivoVideoAd(Activity activity, VideoAdParams params, VideoAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        String positionId = params.getPositionId();
        VivoVideoAd pending = positionId == null ? null : loading.get(positionId);
        if (pending != null && pending.activity == activity) {
            VivoAdManager.post(listener::onFrequency);
            return;
        }
        NetworkInfo network = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            VivoAdManager.post(() -> listener.onNetError("network unavailable"));
            return;
        }
        if (VivoAdManager.loadError(positionId) == 0) loading.put(positionId, this);
        VivoAdManager.load(positionId, (code, msg) -> listener.onAdFailed(msg), () -> {
            loading.remove(positionId, this);
            listener.onAdLoad();
        });
    }

    public void showAd(Activity activity) {
        shownAt = SystemClock.elapsedRealtime();
        VivoAdManager.showDialog(activity, "激励视频广告 " + params.getPositionId(), () -> { },
                () -> listener.onVideoClose((int) ((SystemClock.elapsedRealtime() - shownAt) / 1000)));
        VivoAdManager.post(() -> {
            listener.onVideoStart();
            listener.onVideoCompletion();
        });
    }
}
