package com.vivo.mobilead.manager;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.function.BiConsumer;

/**
 * Stand-in for vivo's ad SDK start (no registry serves the SDK): init records the media id. It also
 * holds what the stand-in ad classes share: the load rule (a load fails while the SDK is not
 * started or the position id is empty), main-thread posting, and the plain ad view with a close
 * control that they put on screen. No network; nothing is fetched.
 */
public class VivoAdManager {

    public static final int ERROR_NOT_INIT = 1;
    public static final int ERROR_NO_POSITION_ID = 2;

    private static final VivoAdManager instance = new VivoAdManager();
    private String mediaId;

    public static VivoAdManager getInstance() {
        return instance;
    }

    public void init(Application application, String mediaId) {
        this.mediaId = mediaId;
    }

    public boolean isInit() {
        return mediaId != null;
    }

    /** 0 when an ad for the position can load, else the error code. */
    public static int loadError(String positionId) {
        if (!instance.isInit()) return ERROR_NOT_INIT;
        if (TextUtils.isEmpty(positionId)) return ERROR_NO_POSITION_ID;
        return 0;
    }

    public static String errorMsg(int code) {
        return code == ERROR_NOT_INIT ? "ad SDK not initialised" : "position id is empty";
    }

    /** Answers a load on the main thread: onError with the code and message, or onReady. */
    public static void load(String positionId, BiConsumer<Integer, String> onError, Runnable onReady) {
        int error = loadError(positionId);
        post(() -> {
            if (error != 0) onError.accept(error, errorMsg(error));
            else onReady.run();
        });
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }

    /** A plain ad: its label (a click on it is an ad click) and a close control. */
    public static LinearLayout adView(Context context, String label, String closeText, Runnable onClick, Runnable onClose) {
        LinearLayout view = new LinearLayout(context);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setBackgroundColor(Color.rgb(255, 224, 178));
        TextView text = new TextView(context);
        text.setText(label);
        text.setTextColor(Color.BLACK);
        text.setPadding(24, 24, 24, 24);
        view.addView(text);
        Button close = new Button(context);
        close.setText(closeText);
        view.addView(close);
        view.setOnClickListener(v -> onClick.run());
        close.setOnClickListener(v -> onClose.run());
        return view;
    }

    /** A plain dialog holding an ad view; its close control dismisses it, then runs onClose. */
    public static Dialog showDialog(Activity activity, String label, Runnable onClick, Runnable onClose) {
        Dialog dialog = new Dialog(activity);
        dialog.setCancelable(false);
        dialog.setContentView(adView(activity, label, "关闭", onClick, () -> {
            dialog.dismiss();
            onClose.run();
        }));
        dialog.show();
        return dialog;
    }
}
