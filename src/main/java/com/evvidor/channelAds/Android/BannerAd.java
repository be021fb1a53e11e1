/*
 * Manages a vivo banner whose visibility is driven by a ready flag. Each LoadChannelAds destroys
 * the previous SDK ad, builds one that refreshes every 30 seconds, and puts its view into a
 * freshly inflated layout. bannerListener sets isLoaded on ready or failure. ShowChannelAds
 * consumes that flag to either reveal the container or start another load. Closing the ad also
 * reloads it, so the cycle repeats until the ad is destroyed.
 */
package com.evvidor.channelAds.Android;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.evvidor.LogUtil;
import com.evvidor.channelAds.IChannelAdsClient;
import com.evvidor.channelAds.IChannelAdsListener;
import com.evvidor.constants.Constants;
import com.evvidor.vivochannel.R;
import com.vivo.mobilead.banner.BannerAdParams;
import com.vivo.mobilead.banner.VivoBannerAd;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;

/**
 * Banner placed in an inflated container that replaces the previous one in the activity on every
 * load. It stays hidden until ShowChannelAds.
 */
public class BannerAd implements IChannelAdsClient {

    private String mNode;
    private String mNodeId;
    private Activity mActivity;
    private IChannelAdsListener adListener;
    private VivoBannerAd vivoBannerAd;
    private View bannerView;
    private boolean isLoaded = false;

    public BannerAd(Activity activity, IChannelAdsListener listener) {
        mActivity = activity;
        adListener = listener;
    }

    @Override
    public void CreateChannelAds(String nodeId, final String adUnitId) {
            mNode = adUnitId;
            mNodeId = nodeId;
            LogUtil.Log("创建BannerAd:nodeId=" + nodeId + ";adUnitId=" + adUnitId);
            LoadChannelAds();
    }

    @Override
    public void LoadChannelAds() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.Log("BannerAd LoadChannelAds:" + mNode);
                // Only one SDK banner is kept. The old one is destroyed before the field points at
                // the new one.
                if (vivoBannerAd != null) {
                    vivoBannerAd.destroy();
                    LogUtil.Log("vivoBannerAd已清除");
                }
                BannerAdParams.Builder builder = new BannerAdParams.Builder(mNode);
                builder.setRefreshIntervalSeconds(30);
                vivoBannerAd = new VivoBannerAd(mActivity, builder.build(), bannerListener);

                bannerView = vivoBannerAd.getAdView();

                //加载banner视图
                params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                params.addRule(Constants.banner_position);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);

                // 加载广告容器并添加到Activity，初始隐藏
                // The previous load's container leaves the content view, so only the newest one,
                // which show/hide act on, is there.
                if (mNativeView != null) {
                    ((ViewGroup) mNativeView.getParent()).removeView(mNativeView);
                }
                // The layout is inflated with a null parent and then attached through
                // addContentView, which layers it over the existing content.
                mNativeView = (ViewGroup) LayoutInflater.from(mActivity).inflate(R.layout.activity_naticebanner_ad, null);
                mActivity.addContentView(mNativeView, params);

                // A failed load has no ad view; the container then stays empty.
                if (bannerView != null) {
                    mNativeView.addView(bannerView, params);
                }
                // The container is hidden after every load, so even a banner that was showing
                // before a reload stays invisible until the next ShowChannelAds.
                mNativeView.setVisibility(View.GONE);
            }

        });
    }

    private ViewGroup mNativeView;
    private RelativeLayout.LayoutParams params;
    /**
     * onAdReady and onAdFailed drive isLoaded, which ShowChannelAds consumes.
     */
    IAdListener bannerListener = new IAdListener() {

        @Override
        public void onAdShow() {
            LogUtil.Log("BannerAd onAdShow.");
            adListener.onAdOpening();
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            LogUtil.Log("BannerAd onAdFailed." + vivoAdError.getErrorCode() + "--Msg:" + vivoAdError.getErrorMsg());
            isLoaded = false;
            adListener.onAdFailedToLoad("banner onAdFailed Code:" + vivoAdError.getErrorCode() + "--Msg:" + vivoAdError.getErrorMsg());
        }

        @Override
        public void onAdReady() {
            LogUtil.Log("BannerAd onAdReady.");
            isLoaded = true;
            adListener.onAdLoaded();
        }

        @Override
        public void onAdClick() {
            LogUtil.Log("BannerAd onAdClick.");
            adListener.onAdClick();
        }

        @Override
        public void onAdClosed() {
            LogUtil.Log("BannerAd onAdClosed.");
            // A closed banner triggers a reload before the host is told it closed. The reload
            // replaces the container and hides the new one.
            LoadChannelAds();
            adListener.onAdClosed();
        }

    };

    @Override
    public boolean IsLoaded() {
        return true;
    }

    @Override
    public void ShowChannelAds() {
        if (isLoaded) {
            isLoaded = false;
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mNativeView.setVisibility(View.VISIBLE);
                }
            });
            LogUtil.Log("展示Banner");
        } else {
            LoadChannelAds();
            LogUtil.Log("未初始化Banner");
        }
    }

    @Override
    public void ShowChannelAds(String currectNode) {
    }

    @Override
    public void HideChannelAds() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mNativeView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void DestroyChannelAds() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Destroys the ad and takes its view out of the hidden container.
                vivoBannerAd.destroy();
                mNativeView.removeView(bannerView);
                mNativeView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public String MediationAdapterClassName() {
        return null;
    }
}
