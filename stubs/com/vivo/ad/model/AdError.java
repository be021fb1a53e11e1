package com.vivo.ad.model;

import com.vivo.mobilead.model.VivoAdError;

/**
 * Stand-in for vivo's ad SDK (no registry serves it): why a splash or native load failed.
 */
public class AdError extends VivoAdError {
    public AdError(int errorCode, String errorMsg) {
        super(errorCode, errorMsg);
    }
}
