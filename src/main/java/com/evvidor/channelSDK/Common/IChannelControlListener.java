package com.evvidor.channelSDK.Common;

/**
 * Purchase and initialization result callbacks; a success carries the product ID, a failure its
 * reason.
 */
public interface IChannelControlListener {
    public void onResumePurchase(String data);
    public void onPurchaseSuccess(String productID);
    public void onPurchaseFailed(String reason);
    public void onInitializeFailed(String errorInfo);
}
