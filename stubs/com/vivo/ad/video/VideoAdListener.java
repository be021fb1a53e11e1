package com.vivo.ad.video;

/**
 * Stand-in for vivo's ad SDK (no registry serves it): its callbacks, on the main thread.
 */
public interface VideoAdListener {
    void onAdLoad();

    void onAdFailed(String errorMsg);

    void onVideoCached();

    void onVideoStart();

    void onVideoCompletion();

    void onVideoClose(int playTime);

    void onVideoCloseAfterComplete();

    void onVideoError(String error);

    void onNetError(String errorMsg);

    void onRequestLimit();

    void onRewardVerify();

    void onFrequency();
}
