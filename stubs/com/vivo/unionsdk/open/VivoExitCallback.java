package com.vivo.unionsdk.open;

/**
 * Stand-in for vivo's union SDK (no registry serves it): its callback, on the main thread.
 */
public interface VivoExitCallback {
    void onExitConfirm();

    void onExitCancel();
}
