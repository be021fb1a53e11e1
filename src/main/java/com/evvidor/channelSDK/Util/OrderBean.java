/*
 * Holder of one order's fields, all strings and never changed after construction; VivoSign reads
 * them through the getters to build and sign the pay request.
 */
package com.evvidor.channelSDK.Util;

/**
 * 支付订单信息
 */
public class OrderBean {
    private String cpOrderNumber;
    private String extInfo;
    private String notifyUrl;
    private String orderAmount;
    private String productDesc;
    private String productName;

    /**
     * Arguments are stored as given, with no checks; an empty or null value is later left out of
     * the signature, while the pay info builder still receives it.
     */
    public OrderBean(String cpOrderNumber, String extInfo, String notifyUrl, String orderAmount, String productDesc, String productName) {
        this.cpOrderNumber = cpOrderNumber;
        this.extInfo = extInfo;
        this.notifyUrl = notifyUrl;
        this.orderAmount = orderAmount;
        this.productDesc = productDesc;
        this.productName = productName;
    }

    public String getCpOrderNumber() {
        return cpOrderNumber;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getProductName() {
        return productName;
    }
}
