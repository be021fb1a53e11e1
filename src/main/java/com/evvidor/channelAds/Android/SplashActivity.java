/*
 * Shows a splash ad, then starts the activity whose class name is held in
 * Constants.LOGOActivityBackToUnityActivity and finishes itself. onCreate records the screen
 * orientation, and doInit fetches the ad with this activity as the listener. If building or
 * loading the ad throws, or no ad comes back, the activity moves on at once. After a dismiss,
 * next() works with onPause and onResume through canJump to choose when to leave. Both
 * flag-clearing paths reset Constants.isOpenSplash, which UnityPlayerActivity reads.
 */
package com.evvidor.channelAds.Android;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import com.evvidor.LogUtil;
import com.evvidor.constants.Constants;
import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashAdListener;
import com.vivo.mobilead.splash.SplashAdParams;
import com.vivo.mobilead.splash.VivoSplashAd;
import com.vivo.mobilead.util.VADLog;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends Activity  implements SplashAdListener {

    private static final String TAG = "SplashActivity";

    protected VivoSplashAd vivoSplashAd;
    protected SplashAdParams.Builder builder;
    /**
     * Starts false; onResume sets it, onPause clears it, and next() reads it to choose between
     * leaving now and leaving on the next resume.
     */
    public boolean canJump = false;
    /**
     * Set in onCreate to 2 for SCREEN_ORIENTATION_LANDSCAPE and to 1 for any other requested
     * orientation, including unspecified.
     */
    int screenOrientation;  //1为竖屏，2为横屏

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only the exact landscape constant counts; sensor or reverse landscape values take the
        // portrait branch.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){ //横屏
            screenOrientation = 2;
        }else{  //竖屏
            LogUtil.Log("当前屏幕方向: "+getRequestedOrientation());
            screenOrientation = 1;
        }

        doInit();   //开始初始化
    }

    /**
     * Protected so a subclass can replace the start-up step; here it fetches the ad directly.
     */
    protected void doInit() {

        //使用代码加载：
        fetchSplashAD(SplashActivity.this, Constants.VIVO_SPLASH_ID, this);
    }

    /**
     * checkSelfPermission and requestPermissions on Activity need API 23. Missing permissions are
     * collected; with none missing the ad is fetched, otherwise they are requested with code 1024
     * and the answer arrives in onRequestPermissionsResult.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermission() {
        List<String> lackedPermission = new ArrayList<>();
        if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // 权限都已经有了，那么直接调用SDK
        if (lackedPermission.size() == 0) {
            fetchSplashAD(SplashActivity.this, Constants.VIVO_SPLASH_ID, this);
        } else {
            // 请求所缺少的权限，在onRequestPermissionsResult中再看是否获得权限
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            requestPermissions(requestPermissions, 1024);
        }
    }
    /**
     * An empty array yields true, so a result with no entries counts as granted.
     */
    private boolean hasAllPermissionsGranted(int[] grantResults){
        for(int grantResult : grantResults){
            if(grantResult == PackageManager.PERMISSION_DENIED){
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Any other request code, or any denied permission, opens this app's settings page and
        // finishes the activity without fetching an ad.
        if (requestCode == 1024 && hasAllPermissionsGranted(grantResults)) {
            fetchSplashAD(SplashActivity.this, Constants.VIVO_SPLASH_ID, this);
        } else {
            // 如果用户没给权限，那么应该说明并引导用户去授权
            Toast.makeText(this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。",  Toast.LENGTH_LONG).show();
            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The package: URI points the details screen at this app.
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
            finish();
        }
    }



    /**
     * 拉取开屏广告
     * @param activity 展示广告的activity
     * @param posId 广告ID
     * @param listener 广告状态监听器
     */
    private void fetchSplashAD(Activity activity, String posId, SplashAdListener listener) {

        // Any exception while building or loading the ad skips straight to the next activity, so
        // start-up goes on without a splash.
        try{
            LogUtil.Log("Splash fetchSplashAD");
            //设置开屏广告
            builder = new SplashAdParams.Builder(posId);

            //设置拉取开屏广告超时时间,5000毫秒
            builder.setFetchTimeout(5000);

            //设置应用名
            builder.setAppTitle(getString(getResources().getIdentifier("app_name", "string", getPackageName())));

            //设置应用描述
            builder.setAppDesc("一起保卫家园");

            //设置开屏方向
            builder.setSplashOrientation(2);
            // The params carry a 5000 ms fetch timeout, the title taken from the string resource
            // named app_name, and orientation value 2.
            vivoSplashAd = new VivoSplashAd(activity, listener, builder.build());
            vivoSplashAd.loadAd();
        }catch (Exception e){
            LogUtil.LogError("error"+e);
            e.printStackTrace();

            //最后如果失败，就直接跳过进入游戏activit

            toNextActivity();
        }

    }


    @Override
    public void onADDismissed() {
        // 跳转到您的开屏后主页面
        VADLog.d(TAG, "onADDismissed");
        LogUtil.LogError("Splash 广告消失");
        // Cleared here and in onNoAD; UnityPlayerActivity.onRestart checks this flag before
        // reopening the splash.
        Constants.isOpenSplash = false;
        // Goes through next() so leaving waits on canJump, while onNoAD leaves at once.
        next();
    }

    @Override
    public void onNoAD(AdError adError) {
        // 请求开屏广告失败，错误码：{@link AdError}
        VADLog.d(TAG, "onNoAD:"+ adError.getErrorMsg());
        LogUtil.LogError("Splash 没有广告：" + adError.getErrorCode()+ "--msg:"  + adError.getErrorMsg());
        Constants.isOpenSplash = false;
        toNextActivity();
    }

    @Override
    public void onADPresent() {
        VADLog.d(TAG, "onADPresent");
        LogUtil.LogError("Splash 广告展示成功");
    }

    @Override
    public void onADClicked() {
        VADLog.d(TAG, "onADClicked");
        LogUtil.LogError("Splash 广告被点击");
    }
    //强制进入页面
    private void next() {
        // Example: after onResume has set canJump true, a dismiss in the foreground reaches this
        // branch and leaves at once.
        if (canJump) {
            toNextActivity();
        } else {
            canJump = true;
        }
    }
    private void toNextActivity() {
        Intent intent = new Intent();
        // The target is named by a string constant, so it is resolved at run time within this
        // app's package.
        intent.setClassName(this, Constants.LOGOActivityBackToUnityActivity);
        startActivity(intent);
        // finish() removes the splash from the back stack, so Back from the next screen does not
        // return to it.
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen, for example after an ad click, clears canJump, so a dismiss while
        // away only sets it and onResume moves on when the user returns.
        canJump = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (canJump) {
            next();
        }
        // Set after the check, so a resume with no pending dismiss only arms canJump for a later
        // dismiss.
        canJump = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home key codes return true, so they are marked handled and not passed to the
        // default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_HOME:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
