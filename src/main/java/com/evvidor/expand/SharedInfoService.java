/*
 * Reads the "privacyPass" flag from the same "vivochannel" preferences file that SpUtil uses,
 * defaulting to false when the flag is absent.
 */
package com.evvidor.expand;

import android.content.Context;
import android.content.SharedPreferences;

import com.evvidor.channelSDK.Util.SpUtil;

/**
 * 读取本地保存的用户协议同意状态（由 ProtocolActivity 通过 SpUtil 写入）
 */
public class SharedInfoService {

    private final SharedPreferences sp;

    private SharedInfoService(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(SpUtil.SP_NAME, Context.MODE_PRIVATE);
    }

    public static SharedInfoService getInstance(Context context) {
        // Not cached: each call opens a new wrapper over the application context, so it needs no
        // YCApplication.mApp.
        return new SharedInfoService(context);
    }

    public boolean getIsAgreeProtocol() {
        return sp.getBoolean("privacyPass", false);
    }
}
