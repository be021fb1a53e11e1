package com.vivo.mobilead.splash;

/**
 * Stand-in for vivo's ad SDK (no registry serves it): the splash position and the app title it
 * shows.
 */
public class SplashAdParams {
    private final String positionId;
    private final String appTitle;

    private SplashAdParams(Builder builder) {
        positionId = builder.positionId;
        appTitle = builder.appTitle;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getAppTitle() {
        return appTitle;
    }

    public static class Builder {
        private final String positionId;
        private String appTitle;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        /**
         * The timeout, like the description and orientation below, is ignored in this stub, while
         * vivo's SDK applies it to the splash fetch.
         */
        public Builder setFetchTimeout(int timeoutMillis) {
            return this;
        }

        public Builder setAppTitle(String appTitle) {
            this.appTitle = appTitle;
            return this;
        }

        public Builder setAppDesc(String appDesc) {
            return this;
        }

        public Builder setSplashOrientation(int orientation) {
            return this;
        }

        public SplashAdParams build() {
            return new SplashAdParams(this);
        }
    }
}
