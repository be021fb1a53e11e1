package com.umeng.commonsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Umeng's common SDK (no registry serves it; no network): records the privacy grant
 * and the start in calls.
 */
public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static final List<String> calls = new ArrayList<>();

    public static void submitPolicyGrantResult(Context context, boolean granted) {
        calls.add("grant " + granted);
    }

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        calls.add("init " + appkey + " " + channel);
    }
}
