package com.vivo.unionsdk.open;

/**
 * Stand-in for vivo's union SDK (no registry serves it): a signed pay request.
 */
public class VivoPayInfo {
    private final String cpOrderNo;
    private final String extUid;
    private final String vivoSignature;

    private VivoPayInfo(Builder builder) {
        cpOrderNo = builder.cpOrderNo;
        extUid = builder.extUid;
        vivoSignature = builder.vivoSignature;
    }

    public String getCpOrderNo() {
        return cpOrderNo;
    }

    public String getExtUid() {
        return extUid;
    }

    public String getVivoSignature() {
        return vivoSignature;
    }

    public static class Builder {
        private String cpOrderNo;
        private String extUid;
        private String vivoSignature;

        /**
         * This stub drops the app id, amount, product, notify URL and extra info, keeping only
         * order number, ext uid and signature, while vivo's SDK sends them with the order.
         */
        public Builder setAppId(String appId) {
            return this;
        }

        public Builder setCpOrderNo(String cpOrderNo) {
            this.cpOrderNo = cpOrderNo;
            return this;
        }

        public Builder setExtInfo(String extInfo) {
            return this;
        }

        public Builder setNotifyUrl(String notifyUrl) {
            return this;
        }

        public Builder setOrderAmount(String orderAmount) {
            return this;
        }

        public Builder setProductDesc(String productDesc) {
            return this;
        }

        public Builder setProductName(String productName) {
            return this;
        }

        public Builder setExtUid(String extUid) {
            this.extUid = extUid;
            return this;
        }

        public Builder setVivoSignature(String vivoSignature) {
            this.vivoSignature = vivoSignature;
            return this;
        }

        public VivoPayInfo build() {
            return new VivoPayInfo(this);
        }
    }
}
