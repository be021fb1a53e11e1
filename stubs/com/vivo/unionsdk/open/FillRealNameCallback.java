package com.vivo.unionsdk.open;

/**
 * Stand-in for vivo's union SDK (no registry serves it): its callback, on the main thread.
 */
public interface FillRealNameCallback {
    void onRealNameStatus(int statusCode);
}
