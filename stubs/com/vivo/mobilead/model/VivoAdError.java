package com.vivo.mobilead.model;

/**
 * Stand-in for vivo's ad SDK (no registry serves it): why a load failed.
 */
public class VivoAdError {
    private final int errorCode;
    private final String errorMsg;

    public VivoAdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{code=" + errorCode + ", msg=" + errorMsg + "}";
    }
}
