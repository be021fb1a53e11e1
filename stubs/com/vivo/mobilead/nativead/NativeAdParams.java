package com.vivo.mobilead.nativead;

import com.vivo.mobilead.unified.base.AdParams;

/**
 * Stand-in for vivo's ad SDK (no registry serves it): the parameters of one ad position.
 */
public class NativeAdParams extends AdParams {
    private NativeAdParams(String positionId) {
        super(positionId);
    }

    public static class Builder extends AdParams.Builder {
        public Builder(String positionId) {
            super(positionId);
        }

        @Override
        public NativeAdParams build() {
            return new NativeAdParams(positionId);
        }
    }
}
