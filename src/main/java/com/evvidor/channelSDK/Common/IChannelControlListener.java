package com.evvidor.channelSDK.Common;

/**
 * Purchase and initialization result callbacks; purchase results carry the order ID.
 */
public interface IChannelControlListener {
    public void onResumePurchase(String data);
    public void onPurchaseSuccess(String orderID);
    public void onPurchaseFailed(String orderID);
    public void onInitializeFailed(String errorInfo);
}
