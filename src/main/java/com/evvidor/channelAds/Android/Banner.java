/*
 * Shows a vivo banner ad inside a RelativeLayout overlay on the activity's content view, and runs
 * every SDK and view step on the UI thread. CreateChannelAds stores the ad unit and node ids, maps
 * the configured position string to a RelativeLayout rule in Constants, and then loads.
 * LoadChannelAds is gated by ChannelAdsClient.rateShowAds on the node id. When allowed, it
 * replaces the previous VivoBannerAd with a new one that refreshes every 30 seconds and swaps its
 * view into the one shared layout. SDK events reach the IChannelAdsListener given at construction
 * through bannerListener.
 */
package com.evvidor.channelAds.Android;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.evvidor.LogUtil;
import com.evvidor.channelAds.ChannelAdsClient;
import com.evvidor.channelAds.IChannelAdsClient;
import com.evvidor.channelAds.IChannelAdsListener;
import com.evvidor.constants.Constants;
import com.vivo.mobilead.banner.BannerAdParams;
import com.vivo.mobilead.banner.VivoBannerAd;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;

import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

public class Banner implements IChannelAdsClient {

    static TimerTask BannerTask;
    static Timer BannerTimer;
    private String mNode;
    private String mNodeId;
    private Activity mActivity;
    private ViewGroup bannerContainer;
    private IChannelAdsListener adListener;
    private VivoBannerAd vivoBannerAd;
    private View bannerView;
    private boolean isLoaded = false;
    private RelativeLayout relativeLayout;
    private RelativeLayout.LayoutParams params;

    public Banner(Activity activity, IChannelAdsListener listener) {
        mActivity = activity;
        adListener = listener;
    }

    @Override
    public void CreateChannelAds(String nodeId, final String adUnitId) {

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mNode = adUnitId;
                mNodeId = nodeId;
                LogUtil.Log("创建Banner:nodeId=" + nodeId + ";adUnitId=" + adUnitId);
                if (Constants.banner_position_value.equals("TOP")) {
                    Constants.banner_position = RelativeLayout.ALIGN_PARENT_TOP;
                } else if (Constants.banner_position_value.equals("BOTTOM")) {
                    Constants.banner_position = RelativeLayout.ALIGN_PARENT_BOTTOM;
                } else {
                    Constants.banner_position = RelativeLayout.CENTER_HORIZONTAL;
                }
                LoadChannelAds();
            }
        });
    }

    @Override
    public void LoadChannelAds() {
        // When the rate check on mNodeId declines, nothing is loaded and the current layout keeps
        // whatever visibility it had.
        if (!ChannelAdsClient.rateShowAds(mNodeId))
            return;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.LogError("banner LoadChannelAds:" + mNode);
                // The old SDK banner is destroyed before its field is overwritten, so only one
                // instance is kept.
                if (vivoBannerAd != null) {
                    vivoBannerAd.destroy();
                }
                BannerAdParams.Builder builder = new BannerAdParams.Builder(mNode);
                builder.setRefreshIntervalSeconds(30);
                vivoBannerAd = new VivoBannerAd(mActivity, builder.build(), bannerListener);

                bannerView = vivoBannerAd.getAdView();

                //加载banner视图
                if (Objects.isNull(params)) {
                    params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.addRule(Constants.banner_position);
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                }

                // The layout is created once from the application context and reused on every
                // later load.
                if (Objects.isNull(relativeLayout)) {
                    relativeLayout = new RelativeLayout(mActivity.getApplicationContext());
                }

                // With no ad view, the layout is hidden and the method returns before the
                // container is attached.
                if (bannerView == null) {
                    relativeLayout.setVisibility(View.GONE);
                    return;
                }
                // Old ad views are cleared, so the layout holds only the latest banner view.
                relativeLayout.removeAllViews();
                relativeLayout.addView(bannerView, params);
                relativeLayout.setVisibility(View.VISIBLE);
                // The layout is attached to android.R.id.content only on the first load that has
                // an ad view. Later loads reuse it in place.
                if (Objects.isNull(bannerContainer)) {
                    bannerContainer = mActivity.findViewById(android.R.id.content);
                    bannerContainer.addView(relativeLayout);
                }
            }
        });

    }

    /**
     * Forwards SDK events to adListener. isLoaded is set here on ready and on failure.
     */
    IAdListener bannerListener = new IAdListener() {

        @Override
        public void onAdShow() {
            LogUtil.LogError("banner onAdShow.");
            adListener.onAdOpening();
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            LogUtil.LogError("banner onAdFailed." + vivoAdError.getErrorCode() + "--Msg:" + vivoAdError.getErrorMsg());
            isLoaded = false;
            adListener.onAdFailedToLoad("banner onAdFailed Code:" + vivoAdError.getErrorCode() + "--Msg:" + vivoAdError.getErrorMsg());
        }

        @Override
        public void onAdReady() {
            isLoaded = true;
            adListener.onAdLoaded();
        }

        @Override
        public void onAdClick() {
            LogUtil.LogError("banner clicked.");
            adListener.onAdClick();
        }

        @Override
        public void onAdClosed() {
            LogUtil.LogError("banner closed.");
            adListener.onAdClosed();
        }

    };

    @Override
    public boolean IsLoaded() {
        return true;
    }

    @Override
    public void ShowChannelAds() {
        if (relativeLayout != null) {
            LoadChannelAds();
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    relativeLayout.setVisibility(View.VISIBLE);
                }
            });
            LogUtil.Log("展示Banner");
        } else {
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
                // relativeLayout exists only after a load that the rate check let through.
                if (relativeLayout != null) {
                    relativeLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void DestroyChannelAds() {
        if (vivoBannerAd != null) {
            vivoBannerAd.destroy();
            if (bannerContainer != null) {
                bannerContainer.removeView(relativeLayout);
            }
        }
    }

    @Override
    public String MediationAdapterClassName() {
        return null;
    }
}
