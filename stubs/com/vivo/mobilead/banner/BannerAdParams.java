package com.vivo.mobilead.banner;

/**
 * Stand-in for vivo's ad SDK (no registry serves it): the parameters of one ad position.
 */
public class BannerAdParams {
    private final String positionId;

    private BannerAdParams(String positionId) {
        this.positionId = positionId;
    }

    public String getPositionId() {
        return positionId;
    }

    public static class Builder {
        private final String positionId;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public Builder setRefreshIntervalSeconds(int seconds) {
            return this;
        }

        public BannerAdParams build() {
            return new BannerAdParams(positionId);
        }
    }
}
