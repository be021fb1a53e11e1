package com.vivo.mobilead.interstitial;

import com.vivo.mobilead.unified.base.AdParams;

/**
 * Stand-in for vivo's ad SDK (no registry serves it): the parameters of one ad position.
 */
public class InterstitialAdParams extends AdParams {
    private InterstitialAdParams(String positionId) {
        super(positionId);
    }

    public static class Builder extends AdParams.Builder {
        public Builder(String positionId) {
            super(positionId);
        }

        @Override
        public InterstitialAdParams build() {
            return new InterstitialAdParams(positionId);
        }
    }
}
