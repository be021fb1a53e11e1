/*
 * Thin wrappers that send debug and error lines to Logcat under the single tag Constants.TAG.
 */
package com.evvidor;

import android.util.Log;

import com.evvidor.constants.Constants;

/**
 * 日志输出，统一使用 Constants.TAG
 */
public class LogUtil {

    public static void Log(String msg) {
        Log.d(Constants.TAG, msg);
    }

    public static void LogError(String msg) {
        Log.e(Constants.TAG, msg);
    }
}
