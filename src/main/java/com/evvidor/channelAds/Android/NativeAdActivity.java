/*
 * A full-screen activity that loads one SDK native ad and shows it inside its own layout. The ids
 * and the listener are static: SetListener and SetAds_id must be called before the activity
 * starts, because onCreate immediately calls CreateChannelAds, which loads on the UI thread. The
 * load callback keeps the first returned ad in adItem and sets _isLoad. ShowChannelAds then, if
 * rateShowAds allows, builds a view for that ad through NativeViewFactory and places it in the
 * container. DestroyChannelAds reports a close, moves to the activity named by a constant,
 * finishes, and requests another load.
 */
package com.evvidor.channelAds.Android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.androidquery.AQuery;
import com.evvidor.LogUtil;
import com.evvidor.channelAds.ChannelAdsClient;
import com.evvidor.channelAds.IChannelAdsListener;
import com.evvidor.constants.Constants;
import com.evvidor.vivochannel.R;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;

import java.util.List;

/**
 * 测试功能
 * 这是原生广告组件演示的集成页面
 *
 */
public class NativeAdActivity extends Activity {

    /**
     * Static so the value set by SetAds_id is still there when onCreate reads it.
     */
    public static String _NativeID;

    private NativeResponse adItem;
    /**
     * True from a non-empty onADLoaded until the next show or failed load.
     */
    public boolean _isLoad;

    /**
     * Set in onCreate to the most recently created activity; DestroyChannelAds navigates through
     * it.
     */
    public static NativeAdActivity instance = null;
    protected AQuery mAQuery;

    /**
     * Static, so it keeps the last inflated layout; CreateChannelAds inflates only when it is
     * still null, which onCreate has already ruled out.
     */
    private static ViewGroup mNativeInterstitialView;

    private LinearLayout nativeAdContainer;

    private Activity mActivity;

    private VivoNativeAd mVivoNativeAd;

    protected Context mContext;

    /**
     * Shared by all instances; the callbacks call it without a null check, so SetListener must run
     * before any load completes.
     */
    private static IChannelAdsListener mListener;
    private static String mNodeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mActivity = this;
        instance = this;
        mNativeInterstitialView = (ViewGroup) LayoutInflater.from(mActivity).inflate(R.layout.activity_native_ad, null);
        setContentView(mNativeInterstitialView);
        nativeAdContainer = mNativeInterstitialView.findViewById(R.id.native_ad_container);

        // Uses the ids that SetAds_id stored before this activity was opened.
        CreateChannelAds(mNodeId, _NativeID);
    }

    /**
     * 打开页面前由游戏设置回调，页面在 onCreate 中即开始加载
     */
    public static void SetListener(IChannelAdsListener listener)
    {
        mListener = listener;
    }

    public static void SetAds_id(String node_id, String adid)
    {
        _NativeID = adid;
        mNodeId = node_id;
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
            LogUtil.Log("native Click Code:" + nativeResponse.getTitle());
        }

        @Override
        public void onAdShow(NativeResponse nativeResponse) {
            mListener.onAdOpening();
            LogUtil.LogError("native Interstitial onAdShow:" + nativeResponse.getTitle());
        }
    };

    /**
     * Runs on the UI thread and replaces the container's content with a view for adItem; it
     * returns early if no load has been started.
     */
    public void ShowNativeAd() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Cleared before the checks, so even an early return uses up the loaded state.
                _isLoad = false;
                if (mVivoNativeAd == null) return;
                if (adItem != null) {
                    final View adRootView = createNativeView(adItem);
                    if (adRootView != null) {
                        nativeAdContainer.removeAllViews();
                        LogUtil.LogError("addNativeAdView, nativeAdList  添加View");
                        nativeAdContainer.addView(adRootView);
                    }
                    // The close button only empties the container; the activity stays open.
                    Button CloseBtn = mNativeInterstitialView.findViewById(R.id.closebutton);
                    CloseBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HideChannelAds();
                        }
                    });
                }
            }
        });

    }

    /**
     * Chooses a template: no images gives the none-image view, three or more the multi-image view,
     * otherwise a first getImgDimensions value over 240 gives large and anything else tiny, e.g.
     * two images starting 320 gives large, 240 gives tiny.
     */
    private View createNativeView(NativeResponse adItem) {
        LogUtil.Log("createNativeView 类型:" + adItem.getTitle());
        if (adItem.getImgUrl() == null || adItem.getImgUrl().size() == 0) {
            //无图模板
            return NativeViewFactory.CreateNoneImageAdView(adItem, mActivity);
        } else if (adItem.getImgUrl().size() >= 3) {
            return NativeViewFactory.CreateMultiImageAdView(adItem, mActivity);
        } else if (adItem.getImgDimensions()[0] > 240) {
            return NativeViewFactory.CreateLargeImageAdView(adItem, mActivity);
        } else {
            return NativeViewFactory.CreateTinyImageAdView(adItem, mActivity);
        }
    }

    /**
     * Empty; its arguments are not used.
     */
    public void configureCustomNativeTemplateAd(String myTemplateId, boolean allowCustomClick) {
        //如果有自定义模板的时候
    }

    public void CreateChannelAds(String node_id, final String ads_id) {
        // Both ids are only logged here; LoadChannelAds reads the static _NativeID, which equals
        // ads_id when called from onCreate.
        LogUtil.LogError("创建 native Interstitial:nodeId=" + node_id + ";adUnitId=" + ads_id);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.LogError("创建 native Interstitial:nodeId=" + node_id + ";adUnitId=" + ads_id);
                mAQuery = new AQuery(mActivity);
                if (mNativeInterstitialView == null)
                    mNativeInterstitialView = (ViewGroup) LayoutInflater.from(mActivity).inflate(R.layout.activity_native_ad, null);
                LoadChannelAds();
            }
        });

    }

    public void LoadChannelAds() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each load creates a new ad object that replaces mVivoNativeAd; the result
                // arrives through mNativeListener.
                NativeAdParams.Builder builder = new NativeAdParams.Builder(_NativeID);
                mVivoNativeAd = new VivoNativeAd(mActivity, builder.build(), mNativeListener);
                mVivoNativeAd.loadAd();
            }
        });


    }

    /**
     * Always false; readiness is kept in _isLoad instead.
     */
    public boolean IsLoaded() {
        return false;
    }

    public void ShowChannelAds() {
        if (_isLoad) {
            // Shown and cleared only when rateShowAds returns true. Otherwise the loaded ad is
            // kept for the next call.
            if (ChannelAdsClient.rateShowAds(mNodeId)) {
                ShowNativeAd();
                _isLoad = false;
            }
        } else {
            // With nothing loaded, a load starts and nothing is shown on this call.
            LoadChannelAds();
        }
    }

    /**
     * Behaves like ShowChannelAds(); the argument is ignored.
     */
    public void ShowChannelAds(String currect) {
        if (_isLoad) {
            if (ChannelAdsClient.rateShowAds(mNodeId)) {
                ShowNativeAd();
                _isLoad = false;
            }
        } else {
            LoadChannelAds();
        }
    }

    /**
     * Only empties the ad container; _isLoad and the activity stay unchanged.
     */
    public void HideChannelAds() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                nativeAdContainer.removeAllViews();
            }
        });

    }

    /**
     * Opens the activity whose class name is Constants.LOGOActivityBackToUnityActivity and
     * finishes this one.
     */
    private void toNextActivity() {
        Intent intent = new Intent();
        intent.setClassName(this, Constants.LOGOActivityBackToUnityActivity);
        startActivity(intent);
        finish();
    }

    public void DestroyChannelAds() {
        // Close notice and navigation go through runOnUiThread; the load below is also posted to
        // this activity's UI thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mListener.onAdClosed();
                // Navigates from the activity held in instance, the one most recently created.
                instance.toNextActivity();
            }
        });


        LoadChannelAds();

    }

    public String MediationAdapterClassName() {
        return null;
    }
}
