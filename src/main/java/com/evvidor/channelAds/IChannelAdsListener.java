/*
 * Events an ad client reports back; the tests record them in order, for example onAdLoaded then
 * onAdOpening for a shown banner.
 */
package com.evvidor.channelAds;

/**
 * 广告回调，由游戏实现
 */
public interface IChannelAdsListener {
    void onAdLoaded();

    void onAdFailedToLoad(String errorMsg);

    void onAdOpening();

    void onAdClick();

    void onAdClosed();

    void onAdStarted();

    void onAdRewarded(String adUnitId);

    void onVideoCloseAfterComplete();

    void onNetError(String errorMsg);

    void onFrequency();
}
