/*
 * Static pass-throughs to VivoUnionSDK for confirming delivered orders and for querying and
 * handling missed orders.
 */
package com.evvidor.channelSDK.Util;

import android.app.Activity;

import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.Collections;
import java.util.List;

/**
 * 订单上报与漏单查询
 */
public class VivoUnionHelper {

    public static void reportOrderComplete(String transNo) {
        // A single id is wrapped in an immutable one-element list and passed to the list overload.
        reportOrderComplete(Collections.singletonList(transNo));
    }

    public static void reportOrderComplete(List<String> transNos) {
        VivoUnionSDK.reportOrderComplete(transNos);
    }

    /**
     * @param isSucc 道具是否已发放，已发放才上报完成
     */
    public static void reportOrderComplete(String transNo, boolean isSucc) {
        // When isSucc is false nothing is reported for that order.
        if (isSucc) {
            reportOrderComplete(transNo);
        }
    }

    public static void queryMissOrderResult(String uid) {
        VivoUnionSDK.queryMissOrderResult(uid);
    }

    public static void registerMissOrderEventHandler(Activity activity, MissOrderEventHandler handler) {
        VivoUnionSDK.registerMissOrderEventHandler(activity, handler);
    }
}
