package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

/**
 * Stand-in for vivo's union SDK (no registry serves it; no network, nothing is paid). initSdk
 * records the app id; login and pay before it fail. login signs in a local player of this device.
 * payV2 answers unpaid (-1) unless a test's own call to setNextPayResult chose the next answer; an
 * order answered 0 or -100 stays unreported until reportOrderComplete, and queryMissOrderResult
 * hands those of the player to the MissOrderEventHandler registered when its answer runs. Callbacks
 * are posted on the main thread. initSdk, onPrivacyAgreed, reportRoleInfo and jumpTo are recorded
 * in calls.
 */
public class VivoUnionSDK {

    public static final int PAY_UNPAID = -1;

    public static final List<String> calls = new ArrayList<>();

    private static String appId;
    private static VivoAccountCallback accountCallback;
    private static MissOrderEventHandler missOrderEventHandler;
    private static Integer nextPayResult;
    private static final Map<String, String> unreportedOrderUids = new LinkedHashMap<>();
    private static final Map<String, OrderResultInfo> unreportedOrders = new LinkedHashMap<>();

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void initSdk(Context context, String vivoAppId, boolean debug) {
        appId = vivoAppId;
        calls.add("initSdk " + vivoAppId);
    }

    public static void onPrivacyAgreed(Activity activity) {
        calls.add("onPrivacyAgreed");
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        accountCallback = callback;
    }

    public static void login(Activity activity) {
        SharedPreferences sp = activity.getSharedPreferences("vivo_union_player", Context.MODE_PRIVATE);
        String openId = sp.getString("openId", null);
        if (openId == null) {
            openId = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("openId", openId).apply();
        }
        String playerId = openId;
        post(() -> {
            if (accountCallback == null) return;
            if (appId == null) accountCallback.onVivoAccountLoginCancel();
            else accountCallback.onVivoAccountLogin("player-" + playerId.substring(0, 6), playerId, UUID.randomUUID().toString());
        });
    }

    public static void reportRoleInfo(VivoRoleInfo roleInfo) {
        calls.add("reportRoleInfo " + roleInfo);
    }

    /** This device is no vivo phone: real-name information cannot be read. */
    public static void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        post(callback::onGetRealNameInfoFailed);
    }

    /** Answers 5: real-name filling is not supported off vivo phones. */
    public static void fillRealNameInfo(Activity activity, FillRealNameCallback callback) {
        post(() -> callback.onRealNameStatus(5));
    }

    /** Only a test's own call sets the next pay answer; without it a pay stays unpaid. */
    public static void setNextPayResult(int resultCode) {
        nextPayResult = resultCode;
    }

    public static void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        int resultCode = PAY_UNPAID;
        if (appId != null && nextPayResult != null) resultCode = nextPayResult;
        nextPayResult = null;
        OrderResultInfo order = new OrderResultInfo(payInfo.getCpOrderNo(), UUID.randomUUID().toString().replace("-", ""));
        if (resultCode == 0 || resultCode == -100) {
            unreportedOrders.put(order.getTransNo(), order);
            unreportedOrderUids.put(order.getTransNo(), payInfo.getExtUid());
        }
        int code = resultCode;
        post(() -> callback.onVivoPayResult(code, order));
    }

    public static void reportOrderComplete(List<String> transNos) {
        for (String transNo : transNos) {
            unreportedOrders.remove(transNo);
            unreportedOrderUids.remove(transNo);
        }
    }

    public static void queryMissOrderResult(String uid) {
        post(() -> {
            List<OrderResultInfo> orders = new ArrayList<>();
            for (Map.Entry<String, OrderResultInfo> entry : unreportedOrders.entrySet()) {
                if (Objects.equals(uid, unreportedOrderUids.get(entry.getKey()))) {
                    orders.add(entry.getValue());
                }
            }
            if (missOrderEventHandler != null && !orders.isEmpty()) missOrderEventHandler.process(orders);
        });
    }

    public static void registerMissOrderEventHandler(Context context, MissOrderEventHandler handler) {
        missOrderEventHandler = handler;
    }

    public static void exit(Activity activity, VivoExitCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏吗？")
                .setPositiveButton("退出", (dialog, which) -> callback.onExitConfirm())
                .setNegativeButton("取消", (dialog, which) -> callback.onExitCancel())
                .setCancelable(false)
                .show();
    }

    public static void jumpTo(VivoConstants.JumpType jumpType) {
        calls.add("jumpTo " + jumpType);
    }
}
