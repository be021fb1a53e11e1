/*
 * Loads and shows a vivo floating icon ad through the unified SDK, with SDK calls posted to the UI
 * thread. CreateChannelAds stores the ids and starts a load, and each load builds a fresh
 * UnifiedVivoFloatIconAd from the ad unit id. The listener sets isLoaded on ready or failure.
 * ShowChannelAds shows the icon only when that flag is set and clears it, so each loaded ad is
 * shown once. Closing the icon destroys it and loads the next one, while hide and destroy only
 * log.
 */
package com.evvidor.channelAds.Android;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.evvidor.LogUtil;
import com.evvidor.channelAds.IChannelAdsClient;
import com.evvidor.channelAds.IChannelAdsListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAd;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;

public class FloatingIcon implements IChannelAdsClient {

    private String mAdUnitId;
    private String mNodeId;
    private Activity mActivity;
    private boolean isLoaded;
    private UnifiedVivoFloatIconAd unifiedVivoFloatIconAd;
    private AdParams adParams;

    private IChannelAdsListener adListener;

    public FloatingIcon(Activity activity, IChannelAdsListener adListener) {
        isLoaded = false;
        this.mActivity = activity;
        this.adListener = adListener;
    }

    @Override
    public void CreateChannelAds(String nodeId, String adUnitId) {
        mAdUnitId = adUnitId;
        mNodeId = nodeId;
        LogUtil.Log("创建icon广告:nodeId=" + nodeId + ";adUnitId=" + adUnitId);
        LoadChannelAds();

    }

    @Override
    public void LoadChannelAds() {
        LogUtil.Log("iconAd_load:" + mAdUnitId);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The params carry only the ad unit id.
                adParams = new AdParams.Builder(mAdUnitId).build();
                unifiedVivoFloatIconAd = new UnifiedVivoFloatIconAd(mActivity, adParams, floaticonListener);
                unifiedVivoFloatIconAd.loadAd();
            }
        });
    }


    private UnifiedVivoFloatIconAdListener floaticonListener = new UnifiedVivoFloatIconAdListener() {
        @Override
        public void onAdShow() {
            LogUtil.LogError("icon广告展示成功");
            adListener.onAdOpening();
        }

        @Override
        public void onAdFailed(@NonNull VivoAdError vivoAdError) {
            LogUtil.LogError("icon onAdFailed:" + vivoAdError.toString());
            isLoaded = false;
            adListener.onAdFailedToLoad("icon广告加载失败:" + vivoAdError.toString());
        }

        @Override
        public void onAdReady() {
            isLoaded = true;
            adListener.onAdLoaded();
            LogUtil.LogError("icon广告加载成功");
        }

        @Override
        public void onAdClick() {
            LogUtil.LogError("icon广告被点击");
            adListener.onAdClick();
        }

        // The steps run in order: the host is notified, the closed icon is destroyed, and then a
        // replacement load begins, so a later ShowChannelAds can find it ready.
        @Override
        public void onAdClose() {
            LogUtil.LogError("icon广告被关闭");
            adListener.onAdClosed();
            if (unifiedVivoFloatIconAd != null) {
                unifiedVivoFloatIconAd.destroy();
            }
            LoadChannelAds();
        }
    };

    @Override
    public boolean IsLoaded() {
        return isLoaded;
    }

    @Override
    public void ShowChannelAds() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isLoaded) {
                    if (unifiedVivoFloatIconAd != null) {
                        unifiedVivoFloatIconAd.showAd(mActivity);
                        isLoaded = false;
                    }
                } else {
                    LogUtil.Log("iconAd_showFailed:" + mAdUnitId);
                    adListener.onAdClosed();
                    LoadChannelAds();
                }
            }
        });

        LogUtil.Log("iconAd_show:" + mAdUnitId);
    }

    @Override
    public void ShowChannelAds(String currectNode) {
        LogUtil.Log("iconAd_show:" + mAdUnitId);
    }

    @Override
    public void HideChannelAds() {
        LogUtil.Log("iconAd_Hide:" + mAdUnitId);
    }

    @Override
    public void DestroyChannelAds() {
        LogUtil.Log("iconAd_Destroy:" + mAdUnitId);
    }

    @Override
    public String MediationAdapterClassName() {
        return null;
    }
}
