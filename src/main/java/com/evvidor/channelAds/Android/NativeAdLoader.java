/*
 * Loads an SDK native ad and shows it in an overlay added over the host activity's content, behind
 * the IChannelAdsClient interface. CreateChannelAds stores the ids and starts the first load. Each
 * LoadChannelAds runs on the UI thread: it creates the overlay if it is missing, hides it, and
 * requests a new ad whose callback keeps the first result in adItem and sets _isLoad.
 * ShowChannelAds, gated by rateShowAds, makes the overlay visible and fills its container with a
 * template view chosen by image count and size. All state is per instance, so several loaders can
 * each manage their own overlay.
 */
package com.evvidor.channelAds.Android;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.androidquery.AQuery;
import com.evvidor.LogUtil;
import com.evvidor.channelAds.ChannelAdsClient;
import com.evvidor.channelAds.IChannelAdsClient;
import com.evvidor.channelAds.IChannelAdsListener;
import com.evvidor.constants.Constants;
import com.evvidor.vivochannel.R;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.List;

public class NativeAdLoader implements IChannelAdsClient {

    /**
     * Set by CreateChannelAds and read by every load.
     */
    public String _NativeID;

    private NativeResponse adItem;
    /**
     * True from a non-empty onADLoaded until the next show or failed load.
     */
    public boolean _isLoad;

    protected AQuery mAQuery;

    /**
     * Each NativeAdLoader has its own overlay, attached to its own activity by the first call that
     * creates it.
     */
    private ViewGroup mNativeInterstitialView;

    /**
     * Found inside the overlay when it is created; null until then.
     */
    private LinearLayout nativeAdContainer;

    private Activity mActivity;

    /**
     * Replaced by each load; ShowNativeAd returns early while it is null.
     */
    private VivoNativeAd mVivoNativeAd;

    private IChannelAdsListener mListener;
    private String mNodeId;

    public NativeAdLoader(Activity activity, IChannelAdsListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    /**
     * Forwards load, click and show events to mListener; only the first ad of a returned list is
     * kept.
     */
    NativeAdListener mNativeListener = new NativeAdListener() {
        @Override
        public void onADLoaded(List<NativeResponse> list) {
            // A null or empty list counts as a failure, just like onNoAD.
            if (list != null && list.size() > 0) {
                adItem = list.get(0);
                _isLoad = true;
                mListener.onAdLoaded();
            } else {
                _isLoad = false;
                LogUtil.LogError(" native Interstitial NOADReturn:" + _NativeID);
                mListener.onAdFailedToLoad("native NOADReturn");
            }
        }

        @Override
        public void onNoAD(AdError adError) {
            _isLoad = false;
            mListener.onAdFailedToLoad("native onNoAD Code:" + adError.getErrorCode() + "--Msg:" + adError.getErrorMsg());
            LogUtil.LogError("native Interstitial onNoAD:" + adError);
        }

        @Override
        public void onClick(NativeResponse nativeResponse) {
            mListener.onAdClick();
            LogUtil.Log("native Interstitial nClick:" + nativeResponse.getTitle());
        }

        @Override
        public void onAdShow(NativeResponse nativeResponse) {
            mListener.onAdOpening();
            LogUtil.LogError("native Interstitial onAdShow:" + nativeResponse.getTitle());
        }
    };

    //创建显示方式根据广告获取的图片数量
    private VivoNativeAdContainer createNativeView(NativeResponse adItem) {
        // Template choice: no images gives none-image, three or more multi-image, otherwise a
        // first getImgDimensions value over 240 gives large, e.g. 320 gives large and 240 gives
        // tiny.
        LogUtil.Log("createNativeView 类型:" + adItem.getTitle());
        if (adItem.getImgUrl() == null || adItem.getImgUrl().size() == 0) {
            //无图模板
            LogUtil.Log("CreateNoneImageAdView 类型");
            return NativeViewFactory.CreateNoneImageAdView(adItem, mActivity);
        } else if (adItem.getImgUrl().size() >= 3) {
            LogUtil.Log("CreateMultiImageAdView类型");
            return NativeViewFactory.CreateMultiImageAdView(adItem, mActivity);
        } else if (adItem.getImgDimensions()[0] > 240) {
            LogUtil.Log("CreateLargeImageAdView类型");
            return NativeViewFactory.CreateLargeImageAdView(adItem, mActivity);
        } else {
            LogUtil.Log("CreateTinyImageAdView类型");
            return NativeViewFactory.CreateTinyImageAdView(adItem, mActivity);
        }
    }

    /**
     * On the UI thread, makes sure the overlay exists, shows it and puts a view for adItem in its
     * container.
     */
    private void ShowNativeAd() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Cleared before the checks, so even an early return uses up the loaded state.
                _isLoad = false;
                if (mNativeInterstitialView == null) {
                    // Whichever of ShowNativeAd and LoadChannelAds creates the overlay first sets
                    // its close behaviour; this one only hides, while LoadChannelAds also reloads.
                    mNativeInterstitialView = (ViewGroup) LayoutInflater.from(mActivity).inflate(R.layout.activity_native_ad, null);
                    // addContentView places the overlay over the activity's existing content at
                    // full width and height.
                    mActivity.addContentView(
                            mNativeInterstitialView,
                            new FrameLayout.LayoutParams(
                                    FrameLayout.LayoutParams.MATCH_PARENT,
                                    FrameLayout.LayoutParams.MATCH_PARENT));
                    nativeAdContainer = mNativeInterstitialView.findViewById(R.id.native_ad_container);
                    Button CloseBtn = mNativeInterstitialView.findViewById(R.id.closebutton);
                    CloseBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HideChannelAds();
                        }
                    });
                }
                // Returns before the overlay is made visible when no load has been started.
                if (mVivoNativeAd == null) return;
                mNativeInterstitialView.setVisibility(View.VISIBLE);
                if (adItem != null) {
                    final VivoNativeAdContainer adRootView = createNativeView(adItem);
                    if (adRootView != null) {
                        // The previous ad view is removed first, so the container holds only the
                        // new one.
                        nativeAdContainer.removeAllViews();
                        LogUtil.LogError("addNativeAdView, nativeAdList  添加View");
                        nativeAdContainer.addView(adRootView);
                    }
                } else {
                    LogUtil.LogError("addNativeAdView, nativeAdList  adItem=null");
                }
            }
        });
    }

    /**
     * Empty; its arguments are not used.
     */
    public void configureCustomNativeTemplateAd(String myTemplateId, boolean allowCustomClick) {
        //如果有自定义模板的时候
    }

    @Override
    public void CreateChannelAds(String node_id, final String ads_id) {
        // The fields are set before posting, so LoadChannelAds, which reads them, sees the new
        // ids.
        _NativeID = ads_id;
        mNodeId = node_id;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAQuery = new AQuery(mActivity);
                LoadChannelAds();
            }
        });

    }

    @Override
    public void LoadChannelAds() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.LogError("创建 native Interstitial:nodeId=" + mNodeId + ";adUnitId=" + _NativeID);
                // The layout is looked up by name at run time through getIdentifier; it has the
                // same name as the R.layout entry used in ShowNativeAd.
                String layoutActivity = "activity_native_ad";
                if (mNativeInterstitialView == null) {
                    mNativeInterstitialView = (ViewGroup) LayoutInflater.from(mActivity).inflate(mActivity.getResources().getIdentifier(layoutActivity, "layout", mActivity.getPackageName()), null);
                    mActivity.addContentView(
                            mNativeInterstitialView,
                            new FrameLayout.LayoutParams(
                                    FrameLayout.LayoutParams.MATCH_PARENT,
                                    FrameLayout.LayoutParams.MATCH_PARENT));
                    nativeAdContainer = mNativeInterstitialView.findViewById(R.id.native_ad_container);
                    Button CloseBtn = mNativeInterstitialView.findViewById(R.id.closebutton);
                    CloseBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HideChannelAds();
                            // Closing from this overlay also starts loading the next ad.
                            LoadChannelAds();
                        }
                    });
                }
                // Each load hides the overlay, so a shown ad disappears while the next one loads.
                mNativeInterstitialView.setVisibility(View.GONE);
                NativeAdParams.Builder builder = new NativeAdParams.Builder(_NativeID);
                mVivoNativeAd = new VivoNativeAd(mActivity, builder.build(), mNativeListener);
                mVivoNativeAd.loadAd();
            }
        });


    }

    @Override
    public boolean IsLoaded() {
        // Always false; readiness is kept in _isLoad instead.
        return false;
    }

    @Override
    public void ShowChannelAds() {
        if (_isLoad) {
            // If rateShowAds returns false, the loaded ad is kept for the next call; with nothing
            // loaded, a load starts and nothing is shown.
            if (ChannelAdsClient.rateShowAds(mNodeId)) {
                ShowNativeAd();
                _isLoad = false;
            }
        } else {
            LoadChannelAds();
        }
    }

    @Override
    public void ShowChannelAds(String currect) {
        // Behaves like ShowChannelAds(); the argument is ignored.
        if (_isLoad) {
            if (ChannelAdsClient.rateShowAds(mNodeId)) {
                ShowNativeAd();
                _isLoad = false;
            }
        } else {
            LoadChannelAds();
        }
    }

    @Override
    public void HideChannelAds() {
        // Only hides the overlay; _isLoad, adItem and the ad object stay as they are.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mNativeInterstitialView != null) {
                    mNativeInterstitialView.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public void DestroyChannelAds() {
        // Only logs and sets the shared Constants.isCanOpenSplash flag to true; the overlay and
        // the ad objects are left in place.
        LogUtil.Log("误点条件我进来了");
        Constants.isCanOpenSplash=true;

    }

    @Override
    public String MediationAdapterClassName() {
        // Reports no mediation adapter class.
        return null;
    }
}
