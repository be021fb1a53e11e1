package com.vivo.mobilead.video;

import com.vivo.mobilead.unified.base.AdParams;

/**
 * Stand-in for vivo's ad SDK (no registry serves it): the parameters of one ad position.
 */
public class VideoAdParams extends AdParams {
    private VideoAdParams(String positionId) {
        super(positionId);
    }

    public static class Builder extends AdParams.Builder {
        public Builder(String positionId) {
            super(positionId);
        }

        @Override
        public VideoAdParams build() {
            return new VideoAdParams(positionId);
        }
    }
}
