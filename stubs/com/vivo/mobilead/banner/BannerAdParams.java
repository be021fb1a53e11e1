package com.vivo.mobilead.banner;

import com.vivo.mobilead.unified.base.AdParams;

/**
 * Stand-in for vivo's ad SDK (no registry serves it): the parameters of one ad position.
 */
public class BannerAdParams extends AdParams {
    private BannerAdParams(String positionId) {
        super(positionId);
    }

    public static class Builder extends AdParams.Builder {
        public Builder(String positionId) {
            super(positionId);
        }

        public Builder setRefreshIntervalSeconds(int seconds) {
            return this;
        }

        @Override
        public BannerAdParams build() {
            return new BannerAdParams(positionId);
        }
    }
}
