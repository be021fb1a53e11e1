/*
 * Loads and shows vivo interstitial ads and reports their events to the IChannelAdsListener given
 * at construction. Each LoadChannelAds creates a new VivoInterstitialAd for the stored ad unit and
 * calls load. The listener sets isLoaded on ready or failure, and every close starts the next
 * load. Both show methods consume the ready flag, and when no ad can be shown they report
 * onAdClosed and reload instead. The node-aware overload also consults
 * ChannelAdsClient.rateShowAds.
 */
package com.evvidor.channelAds.Android;

import android.app.Activity;

import com.evvidor.LogUtil;
import com.evvidor.channelAds.ChannelAdsClient;
import com.evvidor.channelAds.IChannelAdsClient;
import com.evvidor.channelAds.IChannelAdsListener;
import com.evvidor.constants.Constants;
import com.vivo.mobilead.interstitial.InterstitialAdParams;
import com.vivo.mobilead.interstitial.VivoInterstitialAd;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;

import java.util.Timer;
import java.util.TimerTask;

public class InterstitialAd implements IChannelAdsClient {
    private String mAdUnitId;
    private String mNodeId;
    private Activity mActivity;
    private boolean isLoaded;
    private IChannelAdsListener adListener;

    public InterstitialAd(Activity activity, IChannelAdsListener adListener) {
        isLoaded = false;
        this.mActivity = activity;
        this.adListener = adListener;
    }

    @Override
    public void CreateChannelAds(String nodeId, String adUnitId) {
        mAdUnitId = adUnitId;
        mNodeId = nodeId;
        LogUtil.Log("创建InterstitialAd:nodeId=" + nodeId + ";adUnitId=" + adUnitId);
        LoadChannelAds();
    }

    @Override
    public void LoadChannelAds() {
        InterstitialAdParams.Builder builder = new InterstitialAdParams.Builder(mAdUnitId);
        mVivoInterstialAd = new VivoInterstitialAd(mActivity, builder.build(), InterstialListener);
        mVivoInterstialAd.load();
        LogUtil.Log("InterstitialAd_load Ad:"+ mAdUnitId);
    }

    private VivoInterstitialAd mVivoInterstialAd;
    boolean isReward=false;
    /**
     * The listener drives isLoaded, which IsLoaded returns and the show methods consume.
     */
    IAdListener InterstialListener = new IAdListener() {

        @Override
        public void onAdShow() {
            adListener.onAdOpening();
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            isLoaded = false;
            LogUtil.LogError("Interstial onAdFailed:" + mAdUnitId + "; Code:" + vivoAdError.getErrorCode() + "--Msg:" + vivoAdError.getErrorMsg());
            adListener.onAdFailedToLoad("Interstial onAdFailed Code:" + vivoAdError.getErrorCode() + "--Msg:" + vivoAdError.getErrorMsg());
        }

        @Override
        public void onAdReady() {
            isLoaded = true;
            adListener.onAdLoaded();
            LogUtil.LogError("InterstitialAd onAdReady.");
        }

        @Override
        public void onAdClick() {
            LogUtil.LogError("InterstitialAd clicked.");
            adListener.onAdClick();
        }

        // The host is told first, and then the next ad is requested.
        @Override
        public void onAdClosed() {
            LogUtil.LogError("InterstitialAd closed.");
            adListener.onAdClosed();
            LoadChannelAds();
        }

    };

    static Timer DelayTimer;
    static TimerTask DelayTask;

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
                    if (mVivoInterstialAd != null) {
                        mVivoInterstialAd.showAd();
                        isLoaded = false;
                    }
                } else {
                    adListener.onAdClosed();
                    LoadChannelAds();
                }
            }
        });


        LogUtil.Log("InterstitialAd_show:" + mAdUnitId);
    }

    @Override
    public void ShowChannelAds(String currectNode) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isLoaded && ChannelAdsClient.rateShowAds(currectNode)) {
                    mVivoInterstialAd.showAd();
                    isLoaded = false;
                } else {
                    adListener.onAdClosed();
                    LoadChannelAds();
                }
            }
        });

        LogUtil.Log("InterstitialAd_show:" + mAdUnitId);
    }

    @Override
    public void HideChannelAds() {
        LogUtil.Log("InterstitialAd_Hide:" + mAdUnitId);
    }

    @Override
    public void DestroyChannelAds() {
        LogUtil.Log("误点条件我进来了");
        Constants.isCanOpenSplash = true;
    }

    @Override
    public String MediationAdapterClassName() {
        return null;
    }
}
