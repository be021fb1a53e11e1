/*
 * Application subclass that publishes itself in a static field and starts the channel, ad and
 * analytics SDKs, doing so here only when the saved agreement flag is already set.
 */
package com.evvidor;

import android.app.Application;

import com.evvidor.constants.Constants;
import com.evvidor.expand.SharedInfoService;
import com.umeng.commonsdk.UMConfigure;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.unionsdk.open.VivoUnionSDK;

/**
 * 应用入口：用户同意隐私协议后才初始化各SDK
 */
public class YCApplication extends Application {

    /**
     * Set in onCreate and read by SpUtil, so it stays null until the Application has been created.
     */
    public static YCApplication mApp;

    @Override
    public void onCreate() {
        super.onCreate();
        mApp = this;
        // 已同意过协议时，ProtocolActivity 直接进入开屏，SDK 在此初始化
        if (SharedInfoService.getInstance(this).getIsAgreeProtocol()) {
            initsdk();
        }
    }

    public void initsdk() {
        LogUtil.Log("initsdk");
        VivoUnionSDK.initSdk(this, Constants.VIVO_APP_ID, Constants.isDebug);
        VivoAdManager.getInstance().init(this, Constants.VIVO_MediaID);
        UMConfigure.init(this, Constants.UM_appkey, Constants.UM_channel, UMConfigure.DEVICE_TYPE_PHONE, "");
    }
}
