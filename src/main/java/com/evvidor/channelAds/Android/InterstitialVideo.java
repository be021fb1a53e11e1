/*
 * Wraps one SDK interstitial video ad behind IChannelAdsClient and forwards its events to a single
 * IChannelAdsListener. CreateChannelAds must run first: it stores the unit id and builds the
 * AdParams builder that every LoadChannelAds call reuses to create a fresh ad object and request a
 * video. The SDK callbacks set the shared isLoaded flag when the ad is ready or cached.
 * ShowChannelAds reads that flag on the UI thread: it shows the ad when the flag is set, and
 * otherwise reports a close and reloads. Closing a shown ad also triggers a reload, so requests
 * follow one another without the caller asking.
 */
package com.evvidor.channelAds.Android;

import android.app.Activity;

import com.evvidor.LogUtil;
import com.evvidor.channelAds.IChannelAdsClient;
import com.evvidor.channelAds.IChannelAdsListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;

import java.util.Timer;
import java.util.TimerTask;

public class InterstitialVideo implements IChannelAdsClient {
	/**
	 * Replaced on every LoadChannelAds call, so ShowChannelAds shows whichever instance was
	 * created most recently.
	 */
	private UnifiedVivoInterstitialAd vivoInterstitialAd;
	
	private Activity mActivity;
	
	private String mAdUnitId;
	private String mNodeId;
	
	private IChannelAdsListener adListener;
	/**
	 * Set by onAdReady and onVideoCached, cleared by onAdFailed and right after a show; IsLoaded
	 * and ShowChannelAds read it.
	 */
	private boolean isLoaded = false;
	/**
	 * Built once in CreateChannelAds; LoadChannelAds dereferences it, so a load before
	 * CreateChannelAds throws a NullPointerException.
	 */
	private AdParams.Builder videoBuilder;
	boolean isReward=false;
	static TimerTask DelayTask;
	static Timer DelayTimer;
	
	/**
	 * Lifecycle callbacks: ready and failed update isLoaded, and each event is passed to the
	 * matching adListener method.
	 */
	private UnifiedVivoInterstitialAdListener VivoInterstitialListener = new UnifiedVivoInterstitialAdListener() {
    
		
        @Override
        public void onAdReady(boolean cacheState) {
            //广告缓存成功，在调用 loadVideoAd 接口后等待接口返回广告数据状态时调用
            isLoaded = true;
            adListener.onAdLoaded();
            LogUtil.LogError("InterstitialVideo onAdReady="+cacheState);
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            //广告加载失败，在调用 loadVideoAd 接口后等待接口返回广告数据状态时调用
            isLoaded = false;
            LogUtil.LogError("InterstitialVideo onAdFailed:"+mAdUnitId+"; Code:"+vivoAdError.toString());
            // The message joins code and text, e.g. code 5 with message abc gives
            // "InterstitialVideo onAdFailed Code:5--Msg:abc".
            adListener.onAdFailedToLoad("InterstitialVideo onAdFailed Code:"+vivoAdError.getCode()+"--Msg:"+vivoAdError.getMsg());
        }

        @Override
        public void onAdClick() {
            //广告被点击时调用
        	LogUtil.LogError("InterstitialVideo clicked.");
        	adListener.onAdClick();
        }

        @Override
        public void onAdShow() {
            //广告展示成功时调用
        	LogUtil.LogError("InterstitialVideo Show.");
        	adListener.onAdOpening();
        }

        @Override
        public void onAdClose() {
            //广告关闭时回调
        	LogUtil.LogError("InterstitialVideo closed.");
        	adListener.onAdClosed();
        	// Closing reloads straight away, so the next ad is requested without the caller
        	// asking.
        	LoadChannelAds();
        }

    };

    /**
     * Playback callbacks attached to each new ad object; pause and resume are only logged.
     */
    private MediaListener mediaListener = new MediaListener() {
        @Override
        public void onVideoStart() {
            //广告视频类型，开始播放，MediaView 播放器初始化完成时调用
        	LogUtil.LogError("InterstitialVideo onVideoStart.");
        	adListener.onAdStarted();
        }

        @Override
        public void onVideoPause() {
            //廣告视频类型，播放暂停时调用
        	LogUtil.LogError("InterstitialVideo onVideoPause....");
        }

        @Override
        public void onVideoPlay() {
            //廣告视频类型，播放恢复时调用
        	LogUtil.LogError("InterstitialVideo onVideoPlay....");
        }

        @Override
        public void onVideoError(VivoAdError vivoAdError) {
            //广告视频类型，播放时异常回调
        	LogUtil.LogError("InterstitialVideo onVideoError:"+vivoAdError.getCode()+"  "+vivoAdError.toString());
        	// A playback error goes to onAdFailedToLoad, the same method used for load failures,
        	// and isLoaded is left as it was.
        	adListener.onAdFailedToLoad("InterstitialVideo onAdFailed Code:"+vivoAdError.getCode()+"--Msg:"+vivoAdError.toString());
        	
        }

        @Override
        public void onVideoCompletion() {
            //广告视频类型，播放完成回调，激励视频广告需要在此回调发放奖励
        	LogUtil.LogError("InterstitialVideo onVideoCompletion...");
            // Finishing the video reports a reward keyed by the ad unit id.
            adListener.onAdRewarded(mAdUnitId);
            
        }

        @Override
        public void onVideoCached() {
            //只有预加载，缓存成功时，才会调用回调
        	isLoaded = true;
        	LogUtil.LogError("InterstitialVideo onVideoCached发放奖励");
        }
        
        
	};
	
	
	
	public InterstitialVideo(Activity activity, IChannelAdsListener listener)
	    {
	        mActivity = activity;
	        adListener=listener;
	}
	
	@Override
	public void CreateChannelAds(String nodeId, String ads_id)
	{
		mAdUnitId = ads_id;
		mNodeId = nodeId;
        LogUtil.Log("创建InterstitialVideo:nodeId="+nodeId+";adUnitId="+ads_id);
        // The params depend only on the unit id, so this one builder serves every later load.
        videoBuilder = new AdParams.Builder(mAdUnitId);
        LoadChannelAds();
	}


    @Override
	public void LoadChannelAds()
    {   	
        LogUtil.Log("InterstitialVideo_load:" + mAdUnitId);
        vivoInterstitialAd = new UnifiedVivoInterstitialAd(mActivity, videoBuilder.build(), VivoInterstitialListener);
        // The media listener is attached before loadVideoAd, so playback callbacks are wired from
        // the first request.
        vivoInterstitialAd.setMediaListener(mediaListener);
        vivoInterstitialAd.loadVideoAd();
    }


    @Override
	public boolean IsLoaded()
    {
    	return isLoaded;
    }

    @Override
	public void ShowChannelAds()
    {
    	
    	// The check and the show run on the UI thread, while the log after this call runs at once
    	// on the calling thread.
    	mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isLoaded) {
                	if (vivoInterstitialAd != null) {
                		vivoInterstitialAd.showVideoAd(mActivity);
                		// Clearing the flag stops a second ShowChannelAds from showing the same
                		// ad; the next ad comes from the reload in onAdClose.
                		isLoaded = false;//展示后重置状态为false，点击关闭按钮重新请求新的广告 
                	}
                } else {  //广告暂未准备好，请稍后再试
                	LogUtil.Log("广告暂未准备好，请稍后再试");
                	// With nothing ready the caller gets onAdClosed at once, as if an ad had been
                	// dismissed, and a new load starts.
                	adListener.onAdClosed();
                    LoadChannelAds();
                }
            }
        });
    	LogUtil.Log("InterstitialVideo_show:" + mAdUnitId);
    }


    /**
     * Ignores its argument and does nothing.
     */
    @Override
	public void ShowChannelAds(String currect)
    {
    }


    @Override
	public void HideChannelAds()
    {
        // Only logs the unit id.
        LogUtil.Log("InterstitialAd_Hide:" + mAdUnitId);

    }


    @Override
	public void DestroyChannelAds()
    {
        LogUtil.Log("InterstitialAd_Destroy:" + mAdUnitId);

    }

    @Override
	public String MediationAdapterClassName()
    {
        // Reports no mediation adapter class.
        return null;
    }
}
