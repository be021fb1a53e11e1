/*
 * Wraps one rewarded video ad and reports its events to the IChannelAdsListener given to the
 * constructor. CreateChannelAds stores the unit and node ids and starts the first load.
 * LoadChannelAds builds a new ad object from the unit id on every call. The videoListener
 * callbacks set isLoaded and forward each event to that listener. ShowChannelAds() either shows a
 * ready ad or reports a close and reloads, and a normal close also reloads so an ad is ready for
 * the next show.
 */
package com.evvidor.channelAds.Android;

import android.app.Activity;
import android.widget.Toast;

import com.evvidor.LogUtil;
import com.evvidor.channelAds.IChannelAdsClient;
import com.evvidor.channelAds.IChannelAdsListener;
import com.vivo.ad.video.VideoAdListener;
import com.vivo.mobilead.video.VideoAdParams;
import com.vivo.mobilead.video.VivoVideoAd;

/**
 * 激励视频
 */

public class RewardBasedVideo implements IChannelAdsClient{

    /**
     * Set only by CreateChannelAds and read by LoadChannelAds, so CreateChannelAds must run before
     * any load or show.
     */
    private String mAdUnitId;//视频广告单元ID
    private String  mNodeId;//交叉推广节点编号：nodeId
    /**
     * Each instance has its own ad object, and each LoadChannelAds call replaces it.
     */
    private VivoVideoAd mVideoAD;
    private Activity mActivity;
    private IChannelAdsListener adListener;
    /**
     * Set true by onAdLoad or onVideoCached, and set false by onAdFailed or right after showAd;
     * IsLoaded and ShowChannelAds read it.
     */
    private boolean isLoaded=false;

    /**
     * 激励视频广告构造函数
     */
    public RewardBasedVideo(Activity activity,IChannelAdsListener _adListener) {
        this.mActivity = activity;
        adListener = _adListener;

    }

    @Override
    public void CreateChannelAds(String nodeId, String adUnitId) {
        this.mAdUnitId=adUnitId;
        this.mNodeId=nodeId;
        LogUtil.LogError("创建 RewardVideo:nodeId="+nodeId+";adUnitId="+adUnitId);
        // Loading starts at once so an ad can be ready before the first show request.
        this.LoadChannelAds();
    }

    @Override
    public void LoadChannelAds() {
        VideoAdParams.Builder builder = new VideoAdParams.Builder(mAdUnitId);
        // The single videoListener instance receives the callbacks of every ad object built here.
        mVideoAD = new VivoVideoAd(mActivity, builder.build(),videoListener);
        mVideoAD.loadAd();
    }

    @Override
    public void ShowChannelAds(String currectNode) {

    }

    public boolean IsLoaded()
    {
        return this.isLoaded;
    }
    /**
     * Callers show ads through this overload; it posts its work with runOnUiThread so the show,
     * the Toast and the reload run on the activity's UI thread whatever thread calls it.
     */
    public void ShowChannelAds() {

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (isLoaded) {
                    LogUtil.LogError("show 视频:" + mAdUnitId);
                    mVideoAD.showAd(mActivity);
                    // Cleared right after showAd, so a second call before the next load completes
                    // takes the not-ready branch.
                    isLoaded =false;
                }
                else
                {
                    Toast.makeText(mActivity,"广告暂未准备好，请稍后再试.",Toast.LENGTH_SHORT).show();
                    // With no ad ready, a new load starts and the listener is told the ad closed,
                    // so the caller's flow ends as after a dismissed video, with no reward.
                    LoadChannelAds();
                    adListener.onAdClosed();//通知广告已经关闭
                }
            }
        });

    }

    @Override
    public void HideChannelAds() {
    }

    @Override
    public void DestroyChannelAds() {
    }

    @Override
    public String MediationAdapterClassName() {
        return null;
    }

    /**
     * 视频广告回调函数
     */
    VideoAdListener videoListener =new VideoAdListener() {
        @Override//视频请求成功回调此方法
        public void onAdLoad() {
            // isLoaded is set before the listener is notified, so a listener that calls IsLoaded
            // at that point sees true.
            LogUtil.LogError("视频请求成功:" + mAdUnitId);
            isLoaded = true;
            adListener.onAdLoaded();
        }
        @Override//视频请求失败回调此方法
        public void onAdFailed(String errorMsg) {
            isLoaded = false;
            adListener.onAdFailedToLoad(errorMsg);
            LogUtil.LogError("视频请求失败:" + mAdUnitId + "; result:" + errorMsg);
            Toast.makeText(mActivity, "广告正在加载中，请稍后再试.", Toast.LENGTH_SHORT).show();
        }
        @Override//视频缓存回调此方法
        public void onVideoCached() {
            // Also marks the ad as ready, but does not notify the listener.
            isLoaded = true;
            LogUtil.LogError("视频 onVideoCached");
        }
        @Override
        public void onVideoStart() {
            adListener.onAdStarted();//通知广告已经开始
        }
        @Override
        public void onVideoCompletion() {
            // The reward is reported with the unit id as soon as playback completes, separately
            // from the close callbacks.
            LogUtil.LogError("视频播放完成，给与奖励:" + mAdUnitId);
            //视频播放完成，给与奖励
            adListener.onAdRewarded(mAdUnitId);//通知广告已经奖励
        }
        @Override
        public void onVideoClose(int playTime) {//视频正常关闭回调此方法
            LogUtil.LogError("onVideoClose:" + mAdUnitId);
            adListener.onAdClosed();//通知广告已经关闭
            // Reloading after every normal close lets the next ShowChannelAds find an ad.
            LoadChannelAds();//准备下次广告
        }
        @Override
        public void onVideoCloseAfterComplete() {// 视频完播后关闭回调此方法
            LogUtil.LogError("onVideoCloseAfterComplete:" + mAdUnitId);
            adListener.onVideoCloseAfterComplete();
            // The reference is dropped here, and LoadChannelAds then assigns a new ad object.
            mVideoAD = null;
            LoadChannelAds();//准备下次广告
        }
        @Override
        public void onVideoError(String error) {
            LogUtil.LogError("视频播放错误:" + mAdUnitId+"__"+error);
            // A playback error is reported as a close; no reward is given and no new load is
            // started here.
            adListener.onAdClosed();//通知广告已经关闭
        }
        public void onNetError(String errorMsg) {
            // Forwards the network error without changing isLoaded.
            LogUtil.LogError("视频 onNetError:" + errorMsg+";;;;;;"+mAdUnitId);
            adListener.onNetError(errorMsg);//通知广告网络错误
        }


        @Override
        public void onRequestLimit() {

        }

        @Override
        public void onRewardVerify() {
            LogUtil.LogError("视频 onRewardVerify奖励发放");
        }

        @Override
        public void onFrequency() {
            // Too frequent requests are only forwarded; isLoaded is unchanged and no retry starts.
            LogUtil.LogError("视频请求过于频繁:" + mAdUnitId);
            adListener.onFrequency();

        }
    };

}
