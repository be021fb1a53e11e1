package com.vivo.unionsdk.open;

/**
 * Stand-in for vivo's union SDK (no registry serves it): its callback, on the main thread.
 */
public interface VivoRealNameInfoCallback {
    void onGetRealNameInfoSucc(boolean isRealName, int age);

    void onGetRealNameInfoFailed();
}
