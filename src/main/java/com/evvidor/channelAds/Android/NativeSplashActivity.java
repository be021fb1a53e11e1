/*
 * Shows a splash screen that loads one native ad, displays it with a seconds countdown, then
 * starts the activity named in Constants and finishes. On Android M and above, onCreate first
 * checks the phone-state and storage permissions. It loads the ad at once if both are held;
 * otherwise it requests them and loads only from the result callback. The listener's onADLoaded
 * takes the first response, builds its view through NativeViewFactory and starts the timer, while
 * a no-ad callback, an empty list, a refused permission or a tap on close moves straight on.
 * Static fields hold the countdown and the current instance, which the timer thread uses to reach
 * the UI thread.
 */
package com.evvidor.channelAds.Android;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.evvidor.LogUtil;
import com.evvidor.YCApplication;
import com.evvidor.constants.Constants;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class NativeSplashActivity extends Activity {

    private TextView mTimeCount;
    /**
     * Set only by the close tap, so the timer stops and its queued runnable does not start the
     * next activity a second time.
     */
    private boolean isJump;   //是否跳开
    /**
     * Static so setMaxTimeDown can change it before the activity is created.
     */
    private static int maxTimeDown = 5;    //最大计时,缺省5S
    /**
     * Set in onCreate; the timer task goes through it to post to the UI thread and to leave the
     * screen.
     */
    private static NativeSplashActivity instance = null;
    /**
     * Static, so its value carries over between instances of this activity; only setMaxTimeDown
     * sets it back to maxTimeDown.
     */
    private static int current_time = maxTimeDown;   //当前时间计时
    /**
     * The first response of the last successful load, read by ShowChannelAds.
     */
    private NativeResponse adItem;
    protected AQuery mAQuery;
    protected Activity mActivity;
    protected Context mContext;
    private ViewGroup mWebSiteAdView;


    private VivoNativeAd mVivoNativeAd;
    /**
     * Set true once onCreate has built the layout; onPause and onResume change isPause only after
     * that.
     */
    private boolean isShow;//只显示一次
    protected NativeAdListener mNativeAdListener = new NativeAdListener() {
        // A separate flag from the activity's isShow; only SwitchID reads and sets it.
        boolean isShow;

        @Override
        public void onNoAD(AdError adError) {
            LogUtil.LogError("NativeSplashAd onNoAD:" + adError);
            // With no ad there is nothing to show, so the splash leaves at once instead of waiting
            // for a countdown.
            toNextActivity();
        }

        @Override
        public void onAdShow(final NativeResponse nativeResponse) {
            LogUtil.LogError("NativeSplashAdl onAdShow:" + nativeResponse.getTitle());

        }


        @Override
        public void onClick(NativeResponse nativeResponse) {
            LogUtil.Log("native Splash nClick:" + nativeResponse.getTitle());
        }

        @Override
        public void onADLoaded(List<NativeResponse> nativeResponses) {
            if (nativeResponses != null && nativeResponses.size() > 0) {
                // Only the first response is shown; any others in the list are dropped.
                adItem = nativeResponses.get(0);
                ShowChannelAds();
            } else {
                LogUtil.LogError("NativeSplashAd NOAD-Return");
                toNextActivity();
            }
        }

        // The first call replaces the shared ad id in Constants and loads again; any later call
        // moves on to the next activity through the static instance.
        public void SwitchID() {
            if (!isShow) {
                Constants.VIVO_NATIVE_SPLASH_AD = "YOUR_VIVO_NATIVE_SPLASH_AD_ID";
                LoadChannelAds();
                isShow = true;
            } else {
                instance.toNextActivity();
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mActivity = this;
        instance = this;
        if (isShow)
            toNextActivity();
        else {
            // The layout and view ids are looked up by name at runtime, so each of these names
            // must exist in the app's resources.
            setContentView(getResources().getIdentifier("activity_native_splash", "layout", getPackageName()));

            this.nativeSplashAdContainer = findViewById(getResources().getIdentifier("native_splash_ad_container", "id", getPackageName()));
            mTimeCount = findViewById(getResources().getIdentifier("timeTv", "id", getPackageName()));
            mAQuery = new AQuery(this);
            // isJump is set before leaving so that the timer, if it is running, sees it on its
            // next tick and stops without jumping again.
            mAQuery.id(getResources().getIdentifier("close_iv", "id", getPackageName())).clicked(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isJump = true;
                    toNextActivity();
                }
            });
            isShow = true;
            // Runtime permission checks exist from Android 6.0 (M); below that the ad loads right
            // away.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                checkAndRequestPermission();
            } else {
                LoadChannelAds();
            }

        }
    }

    private LinearLayout nativeSplashAdContainer;

    /**
     * Builds the SDK ad object once, with the ad id current at that moment and mNativeAdListener,
     * and reuses it on later calls; each loadAd answers through that listener.
     */
    public void LoadChannelAds() {
        if (mVivoNativeAd == null) {
            NativeAdParams.Builder builder = new NativeAdParams.Builder(Constants.VIVO_NATIVE_SPLASH_AD);
            mVivoNativeAd = new VivoNativeAd(mActivity, builder.build(), mNativeAdListener);
        }
        mVivoNativeAd.loadAd();
    }


    /**
     * The countdown starts even when no view could be added, so the splash still leaves after the
     * timeout.
     */
    private void ShowChannelAds() {
        LogUtil.LogError("show splash 1111");
        if (adItem != null) {
            View adView = createNativeView(adItem);
            if (adView != null) {
                // Clearing first keeps only the newest ad in the container if a load completes
                // more than once.
                nativeSplashAdContainer.removeAllViews();
                LogUtil.LogError("addNativeAdView, Splash  添加View");
                nativeSplashAdContainer.addView(adView);
            }
        } else {
            LogUtil.LogError("addNativeAdView, Splash  adItem=null");
        }
        timeDown(mTimeCount);
    }

    /**
     * Picks a layout from the images: none gives the text-only view, three or more the multi-image
     * view, and one or two the large view if the first dimension is over 240, else the tiny view.
     * For example, one image 720 wide gives the large view, and one 200 wide gives the tiny view.
     */
    private View createNativeView(NativeResponse adItem) {
        LogUtil.Log("createNativeView 类型:" + adItem.getTitle());
        View adView;
        if (adItem.getImgUrl() == null || adItem.getImgUrl().size() == 0) {
            adView = NativeViewFactory.CreateNoneImageAdView(adItem, mActivity);
        } else {
            if (adItem.getImgUrl().size() >= 3) {
                adView = NativeViewFactory.CreateMultiImageAdView(adItem, mActivity);
            } else {
                int w = adItem.getImgDimensions()[0];
                if (w > 240) {
                    adView = NativeViewFactory.CreateLargeImageAdView(adItem, mActivity);
                } else {
                    adView = NativeViewFactory.CreateTinyImageAdView(adItem, mActivity);
                }
            }
        }

        return adView;
    }


    private void toNextActivity() {
        Intent intent = new Intent();
        // The target is named by a string in Constants, so no compile-time reference to that
        // activity class is needed.
        intent.setClassName(this, Constants.LOGOActivityBackToUnityActivity);
        startActivity(intent);
        // finish removes the splash from the back stack, so Back does not return to it.
        finish();
    }

    /**
     * Shows one toast now, then re-shows a second toast from the Timer's thread every 3 seconds,
     * starting 3.5 seconds later.
     */
    private void showToast() {
        Toast.makeText(YCApplication.mApp, "加载中...", Toast.LENGTH_LONG).show();
        final Toast toast = Toast.makeText(YCApplication.mApp, "加载中...", Toast.LENGTH_LONG);
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                toast.show();
            }
        }, 3500, 3000);
    }


    /**
     * 设置倒计时跳转时间
     *
     * @param MAX_TIME_DOWN 倒计时秒数
     */
    public static void setMaxTimeDown(int MAX_TIME_DOWN) {
        // Both are set so the next countdown starts from the new value.
        maxTimeDown = MAX_TIME_DOWN;
        current_time = maxTimeDown;
    }


    /**
     * Set by onPause and cleared by onResume; while it is true the timer ticks without updating
     * the label or the count, so time spent paused does not count down.
     */
    private boolean isPause;

    /**
     * 定时跳过
     *
     * @param textView 显示剩余秒数
     */
    private void timeDown(final TextView textView) {
        // The first tick runs at once, and then one runs every 1000 ms.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer thread, while the decrement runs on the UI thread, so this
                // check may see a value one tick old. With maxTimeDown 5 the label shows 5s down
                // to 1s. The jump comes on the tick after the count reaches 0, about five seconds
                // after the ad is shown. A tap on close ends the countdown at the next tick.
                if (current_time <= 0 || isJump) {
                    instance.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A close tap has already left through its own handler, so this only
                            // returns.
                            if (isJump) return;
                            instance.toNextActivity();
                        }
                    });
                    // Stops further ticks; the runnable already posted still runs.
                    timer.cancel();
                } else {
                    if (!isPause) {
                        instance.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The label shows the value before the decrement, so it reads 5s
                                // on the first tick.
                                textView.setText(current_time + "s");
                                current_time--;
                            }
                        });

                    }
                }
            }
        }, 0, 1000);

    }


    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermission() {
        List<String> lackedPermissions = new ArrayList<String>();
        // Each permission not yet granted is collected so that one request asks for all of them
        // together.
        if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            lackedPermissions.add(Manifest.permission.READ_PHONE_STATE);
        }

        //2,RW-Permission
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            lackedPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (lackedPermissions.size() == 0) {
            LogUtil.LogError("权限正常，显示-原生开屏");
            LoadChannelAds();
        } else {
            // Request for granting the uncertain permissions.
            String[] requestPermissions = new String[lackedPermissions.size()];
            lackedPermissions.toArray(requestPermissions);
            // The code 1024 is what onRequestPermissionsResult matches to recognise this request.
            requestPermissions(requestPermissions, 1024);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The ad is loaded only when every requested permission was granted; otherwise the
        // splash moves on without it.
        if (requestCode == 1024 && hasAllPermissionsGranted(grantResults)) {
            LogUtil.LogError("Native Splash get permission ok.");
            LoadChannelAds();
        } else {
            toNextActivity();
        }
    }

    /**
     * Fails on the first denied entry; an empty array counts as all granted.
     */
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Clears isPause only after onCreate has built the layout and set isShow.
        if (isShow)
            isPause = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isShow)
            isPause = true;
    }

}
