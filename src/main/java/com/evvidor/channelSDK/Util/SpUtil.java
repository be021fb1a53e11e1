/*
 * Lazily created singleton that writes booleans to the app's private "vivochannel" preferences,
 * the same file SharedInfoService reads.
 */
package com.evvidor.channelSDK.Util;

import android.content.Context;
import android.content.SharedPreferences;

import com.evvidor.YCApplication;

/**
 * 应用级 SharedPreferences 存储
 */
public class SpUtil {

    public static final String SP_NAME = "vivochannel";

    private static SpUtil instance;

    public static SpUtil getInstance() {
        if (instance == null) {
            instance = new SpUtil();
        }
        return instance;
    }

    /**
     * Looked up on each call through YCApplication.mApp, so it fails with a NullPointerException
     * if used before Application.onCreate has run.
     */
    private SharedPreferences sp() {
        return YCApplication.mApp.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }
}
