package com.vivo.mobilead.unified.base;

/**
 * Stand-in for vivo's ad SDK (no registry serves it): the parameters of one ad position; the
 * other ad types' parameters extend it.
 */
public class AdParams {
    private final String positionId;

    protected AdParams(String positionId) {
        this.positionId = positionId;
    }

    public String getPositionId() {
        return positionId;
    }

    public static class Builder {
        protected final String positionId;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public AdParams build() {
            return new AdParams(positionId);
        }
    }
}
