/*
 * Holds the app's global settings as public, static, non-final fields: a log tag, channel and game
 * IDs, Umeng and Vivo keys, switches for ads and the splash screen, and the class names of the
 * activity chain. Any class can overwrite a value while the app runs, and later readers see the
 * new value. Nothing here controls concurrent access.
 */
package com.evvidor.constants;

import android.widget.RelativeLayout;

public class Constants {
    public static String TAG = "EVVIDOR";

    public static int mRawX = 0;
    public static int mRawY = 0;
    public static String[] YK_Ads_Control_Rates;

    public static String Channel_YK_ID = "1001";

    public static boolean isSkipProtocol = true; // 是否跳过用户协议界面

    public static String GameID = "10011";
    public static String gameType = "0";
    public static String isHealth = "NO";

    // 友盟key值与渠道
    public static String UM_appkey = "YOUR_UMENG_APPKEY";
    public static String UM_channel = "vivo-绝密飞行";

    // vivo服务参数
    public static String VIVO_APP_ID = "YOUR_VIVO_APP_ID";
    public static String VIVO_CP_ID = "YOUR_VIVO_CP_ID";
    public static String VIVO_APP_KEY = "YOUR_VIVO_APP_KEY";
    public static String VIVO_MediaID = "YOUR_VIVO_MEDIA_ID";

    // vivo广告模块参数
    public static String VIVO_SPLASH_ID = "YOUR_VIVO_SPLASH_ID";
    public static String VIVO_NATIVE_SPLASH_AD = "YOUR_VIVO_NATIVE_SPLASH_AD_ID";

    // 是否需要隐藏广告插件
    public static boolean canShowChannelAds = true; // false屏蔽广告模块，true开启广告模块

    public static boolean isDebug = true;
    public static String isDebugValue = "true";
    public static boolean isOpenSplash = false;
    public static boolean isCanOpenSplash = false;
    /**
     * This is a class name, not a Class object, and ProtocolActivity passes it to
     * Intent.setClassName, so a wrong or renamed class fails only when that launch happens.
     */
    public static String MainActivityBackToSplashActivity = "com.evvidor.channelAds.Android.SplashActivity";
    public static String SplashActivityBackToLOGOActivity = "com.evvidor.channelAds.Android.LogoActivity";
    public static String LOGOActivityBackToUnityActivity = "com.evvidor.channelAds.Android.UnityPlayerActivity";
    /**
     * banner_position holds a RelativeLayout rule constant, and banner_position_value is a
     * separate string, so changing one does not change the other.
     */
    public static int banner_position = RelativeLayout.ALIGN_PARENT_TOP;   //banner广告位置
    public static String banner_position_value = "TOP"; //横幅条幅位置属性设置值
}
