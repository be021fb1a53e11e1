package com.vivo.ad.splash;

import com.vivo.ad.model.AdError;

/**
 * Stand-in for vivo's ad SDK (no registry serves it): its callbacks, on the main thread.
 */
public interface SplashAdListener {
    void onADDismissed();

    void onNoAD(AdError adError);

    void onADPresent();

    void onADClicked();
}
