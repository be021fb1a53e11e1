/*
 * Integer codes for where an ad leads: web page, app store or RPK quick game.
 */
package com.evvidor.channelAds.Android;

interface VAdType {
    /**
     * 跳转网页
     */
    int AD_WEBSITE = 1;

    /**
     * 跳转到应用商店
     */
    int AD_APP_DOWNLOADER = 2;

    /**
     * 跳转RPK快游戏
     */
    int AD_RPK = 8;
}
