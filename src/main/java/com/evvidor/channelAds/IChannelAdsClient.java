/*
 * Game-facing ad contract: CreateChannelAds takes a node id, which the tests gate with
 * Constants.YK_Ads_Control_Rates, and an ad unit id.
 */
package com.evvidor.channelAds;

/**
 * 各广告类型的统一接口，游戏通过它创建、加载、展示和隐藏广告
 */
public interface IChannelAdsClient {
    void CreateChannelAds(String nodeId, String adUnitId);

    void LoadChannelAds();

    boolean IsLoaded();

    void ShowChannelAds();

    void ShowChannelAds(String currectNode);

    void HideChannelAds();

    void DestroyChannelAds();

    String MediationAdapterClassName();
}
