package com.vivo.unionsdk.open;

/**
 * Stand-in for vivo's union SDK (no registry serves it): its callback, on the main thread.
 */
public interface VivoAccountCallback {
    void onVivoAccountLogin(String userName, String openId, String authToken);

    void onVivoAccountLogout(int vivoCode);

    void onVivoAccountLoginCancel();
}
