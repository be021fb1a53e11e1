/*
 * Wraps the vivo union SDK for one Android activity. The constructor applies fullscreen and cutout
 * window flags, registers the account callbacks, starts login and seeds an in-memory product list.
 * A purchase goes through payV2, which caches the generated order number and product ID in
 * SharedPreferences before calling the SDK; the result callback then reports success or failure to
 * the IChannelControlListener. On an unknown payment result, missed-order results flow into
 * checkOrder and sendProp, which record an unresolved order in a second preferences file. checkPay
 * later compares both files and, on a match, hands the cached product ID to the listener through
 * onResumePurchase.
 */
package com.evvidor.channelSDK.Android;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.evvidor.LogUtil;
import com.evvidor.channelSDK.Common.IChannelControlListener;
import com.evvidor.channelSDK.Util.OrderBean;
import com.evvidor.channelSDK.Util.VivoSign;
import com.evvidor.channelSDK.Util.VivoUnionHelper;
import com.evvidor.constants.Constants;
import com.evvidor.expand.SettingDialog;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ChannelControl {
    public Activity  mActivity;
    private IChannelControlListener mStoreListener;
    /**
     * Set true by the login callback and false on logout or cancel; payV2 blanks mVivoUserId while
     * this is false.
     */
    public boolean isLogin;
    /**
     * Open ID from the login callback, passed into the pay info and into missed-order queries.
     */
    private String mVivoUserId;
    private String strOrderId;
    SettingDialog _setting;
    /**
     * Becomes true once ConstructItem has added at least one product.
     */
    public boolean Isinit;
    /**
     * Registered products, searched linearly by ID; null until InitStoreClient runs.
     */
    private ArrayList<ProductInfo> mProductInfo;
    private String cpOrderAmount;
    /**
     * Order number of the latest payV2 call, read later by its result callback, so a newer payV2
     * call replaces what that callback logs.
     */
    private String cpPayOrderNumber;

    /**
     * registerAccount runs before init, so the login callback is in place by the time init starts
     * the SDK login.
     */
    public ChannelControl(Activity activity, IChannelControlListener listener) {
        mActivity=activity;
        mStoreListener=listener;
        startWKP();
        registerAccount();
        init();
        LogUtil.LogError("init ChannelControl");
    }

    /**
     * Starts the SDK login, then seeds the product list.
     */
    public void init() {
        Log.e(Constants.TAG, "init111");
        loginVivo();

        InitStoreClient();
    }

    public void OnExit()
    {
        // Shows the SDK exit prompt; on confirm the activity is finished and the process killed,
        // and on cancel nothing happens.
        VivoUnionSDK.exit(mActivity, new VivoExitCallback() {
            @Override
            public void onExitConfirm() {//点击退出
                mActivity.finish();
                android.os.Process.killProcess(android.os.Process.myPid());
            }

            @Override
            public void onExitCancel() {
            }
        });
    }
    public void InitStoreClient()
    {
        // Each call replaces the list, dropping earlier products, then registers one sample
        // product.
        mProductInfo = new ArrayList<ProductInfo>();
        ProductInfo psk = new ProductInfo("001", "测试名称", "测试描述", "10");
        ConstructItem(psk);
    }

    /**
     * Requires InitStoreClient to have created the list; a product whose ID is already present is
     * reported through onInitializeFailed and not added.
     */
    public void ConstructItem(ProductInfo _info)
    {
        //Register SKU
        if(mProductInfo != null)
        {
            for (ProductInfo sku : mProductInfo) {
                String SkuID = _info.getProductID();
                if(SkuID.equals(sku.getProductID()))
                {
                    mStoreListener.onInitializeFailed("ERROR: ConstructItem " +_info.getProductID());
                    return;
                }
            }

        }
        mProductInfo.add(_info);
        Isinit = true;
    }

    /**
     * Returns the first product with a matching ID, or logs and returns null when there is none or
     * the list was never created.
     */
    public ProductInfo GetProductInfo(String _itemID)
    {
        if(mProductInfo != null)
        {
            for (ProductInfo sku : mProductInfo) {
                if(_itemID.equals(sku.getProductID()))
                {
                    return sku;
                }
            }
        }
        LogUtil.LogError("ERROR: No Item: "+_itemID);
        return null;
    }

    /**
     * Forwards the product's name, description, price and ID to payV2.
     */
    public  void InitiatePurchase(ProductInfo product) {
        payV2(product.getProductName(), product.getProductDes(), product.getProductPrice(),product.getProductID());

    }


    public ProductInfo ConstructProductInfo(String _id,String _name,String _Des,String _Price)
    {
        return new ProductInfo(_id,_name,_Des,_Price);
    }

    /**
     * Product ID of the most recent payV2 call, which the success branch passes to the listener.
     */
    private String ItemID = "";
    public void payV2(String title, String description, String price, String productId) {
        // A payment started while logged out sends an empty user ID.
        if(!isLogin)
        {
            mVivoUserId = "";
        }
        ItemID = productId;
        // In debug builds the amount is fixed at "1" whatever the product price.
        if (Constants.isDebug) {
            cpOrderAmount = "1";//调试时固定为1
        } else {
            cpOrderAmount = price;
        }
        cpPayOrderNumber=makeSerial();//App业务订单号
        // The order is cached before the SDK call, so checkPay can still map the order number back
        // to its product if the result never arrives.
        addRequestIdToCache(cpPayOrderNumber,ItemID);
        VivoPayInfo vivoPayInfo = VivoSign.createPayInfo(mVivoUserId,
                new OrderBean(cpPayOrderNumber, "透传参数", "http://urlurlurl", cpOrderAmount, description, title));
        VivoUnionSDK.payV2(mActivity, vivoPayInfo, new VivoPayCallback() {
            @Override
            public void onVivoPayResult(int resultCode, OrderResultInfo orderResultInfo) {
                LogUtil.Log("onVivoPayResult: "+orderResultInfo.getTransNo());
                LogUtil.Log("CpOrderNumber: "+cpPayOrderNumber);
                if (resultCode == 0) {
                    //支付成功
                    LogUtil.LogError("支付成功：ItemID"+ItemID);
                    Toast.makeText(mActivity, "支付成功", Toast.LENGTH_SHORT).show();
                    // After notifying the listener, the cache entries for the order number
                    // returned by the SDK are removed and the transaction is reported complete.
                    mStoreListener.onPurchaseSuccess(ItemID);
                    removeCacheRequestId(orderResultInfo.getCpOrderNumber());
                    VivoUnionHelper.reportOrderComplete(orderResultInfo.getTransNo());
                    LogUtil.Log("reportOrderComplete: "+orderResultInfo.getTransNo());
                } else if (resultCode == -1) {
                    //支付取消
                    LogUtil.LogError("支付取消");
                    mStoreListener.onPurchaseFailed("支付取消");
                    Toast.makeText(mActivity, "支付取消", Toast.LENGTH_SHORT).show();

                } else if (resultCode == -100) {
                    //支付失败，未知错误，查询漏单结果

                    LogUtil.LogError("支付失败，未知错误");
                    // The failure is reported first; then a missed-order query is sent and a
                    // handler registered whose results go to checkOrder.
                    mStoreListener.onPurchaseFailed("支付失败，未知错误");
                    Toast.makeText(mActivity, "正在查询支付结果...", Toast.LENGTH_SHORT).show();
                    VivoUnionHelper.queryMissOrderResult(mVivoUserId);
                    VivoUnionHelper.registerMissOrderEventHandler(mActivity, new MissOrderEventHandler() {
                        @Override
                        public void process(List orderResultInfos) {
                            LogUtil.Log("registerOrderResultEventHandler: orderResultInfos = " + orderResultInfos);
                            checkOrder(orderResultInfos);
                        }
                    });

                } else {
                    mStoreListener.onPurchaseFailed("支付失败:其他");
                    Toast.makeText(mActivity, "支付失败", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * 检查遗漏订单
     * <p>
     * isSucc: 检查本地是否已经发放道具（订单号仍是缓存中待支付的订单则未发放）
     */
    public void checkOrder(List<OrderResultInfo> list) {
        // Each returned order whose order number differs from the pending one in pay_request_ids
        // is collected and reported complete in one batch, while a match goes to sendProp; for
        // example, with pending "abc" and orders "abc" and "def", "abc" is passed to sendProp and
        // only the transaction number of "def" goes into the batch.
        if (null != list && !list.isEmpty()) {
            List<String> orderList = new ArrayList<String>();
            String pending = mActivity.getSharedPreferences("pay_request_ids", mActivity.MODE_PRIVATE).getString("pay_success_request_id", "");
            for (int i = 0; i < list.size(); i++) {
                boolean isSucc = !pending.equals(list.get(i).getCpOrderNumber());
                if (isSucc) {
                    orderList.add(list.get(i).getTransNo());
                } else {
                    sendProp(list.get(i));
                }
            }

            //上报已签收
            VivoUnionHelper.reportOrderComplete(orderList);
        }
    }

    private void sendProp(OrderResultInfo orderResultInfo) {
        // Always true, so the completion report below always runs.
        boolean isSucc = true;
        //记录漏单，由checkPay发放道具
        mActivity.getSharedPreferences("pay_request_ids_check", mActivity.MODE_PRIVATE).edit().putString("pay_success_request_id", orderResultInfo.getCpOrderNumber()).commit();
        // The order number is stored under the same key, replacing any earlier one, for checkPay
        // to pick up.
        if (isSucc) {
            VivoUnionHelper.reportOrderComplete(orderResultInfo.getTransNo(), isSucc);
        }

    }

    /**
     * A random UUID with hyphens stripped gives a 32-character hex order number, also kept in
     * strOrderId.
     */
    private String makeSerial() {
        //generate unique serial number
        strOrderId = UUID.randomUUID().toString().replaceAll("-", "");
        return strOrderId;
    }

    public void registerAccount() {
        VivoUnionSDK.registerAccountCallback(mActivity, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String userName, String oppnId, String authToken) {
                mVivoUserId = oppnId;
                isLogin = true;
                if(!TextUtils.isEmpty(mVivoUserId)) {
                    //获取实名制
                    fillRealName();
                }
                LogUtil.LogError("mVivoUserID:"+mVivoUserId );
                VivoUnionSDK.reportRoleInfo(new VivoRoleInfo("角色ID", "角色等级", "角色名称", "区服ID", "区服名称"));
                VivoUnionHelper.queryMissOrderResult(mVivoUserId);
            }

            @Override
            public void onVivoAccountLogout(int vivoCode) {
                LogUtil.LogError("Vivo Logout");
                isLogin = false;
            }

            @Override
            public void onVivoAccountLoginCancel() {
                LogUtil.LogError("Vivo Login Cancel");
                isLogin = false;
            }
        });
    }
    private void realNameInfo() {
        // Asks the SDK for the real-name status and opens the fill flow when the user is not
        // real-named; a failed query is ignored.
        VivoUnionSDK.getRealNameInfo(mActivity, new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoSucc(boolean isRealName, int  age) {
                LogUtil.LogError("isRealName:" + isRealName + "  age:" + age);
                if(!isRealName) {
                    //提示用户去实名制
                    fillRealName();
                }
            }

            @Override
            public void onGetRealNameInfoFailed() {
            }
        });
    }

    private void fillRealName() {
        VivoUnionSDK.fillRealNameInfo(mActivity, new FillRealNameCallback() {
            @Override
            public void onRealNameStatus(int statusCode) {
                // Status codes 0 through 5 each show a toast; any other code shows nothing.
                switch (statusCode) {
                    case 1://实名制成功
                        Toast.makeText(mActivity, "实名制成功", Toast.LENGTH_SHORT).show();
                        break;
                    case 2://实名制失败
                        Toast.makeText(mActivity, "实名制失败", Toast.LENGTH_SHORT).show();
                        break;
                    case 0://用户已实名制
                        Toast.makeText(mActivity, "用户已实名制", Toast.LENGTH_SHORT).show();
                        break;
                    case 3://实名状态未知
                        Toast.makeText(mActivity, "实名状态未知", Toast.LENGTH_SHORT).show();
                        break;
                    case 4://apk版本不支持
                        Toast.makeText(mActivity, "apk版本不支持，请去应用商店更新vivo服务安全插件", Toast.LENGTH_SHORT).show();
                        break;
                    case 5://非vivo手机不支持
                        Toast.makeText(mActivity, "非vivo手机不支持", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });
    }

    public void ShowTips(String _txt)
    {
        Toast.makeText(mActivity, _txt, Toast.LENGTH_SHORT).show();
    }

    public void ShowSettingDialog()
    {
        // The dialog is created once and reused on later calls.
        if(_setting==null) {
            _setting = new SettingDialog(mActivity,mStoreListener);
        }
        _setting.show();
    }


    public void loginVivo(){
        VivoUnionSDK.login(mActivity);
    }

    public static void jumpLeisureSubject() {
        // Static, so it needs no instance; opens the SDK forum page.
        VivoUnionSDK.jumpTo(VivoConstants.JumpType.FORUM);
    }

    public void checkPay() {
        LogUtil.LogError("检查漏单，checkPay");
        // Only one pending order is kept per file, under a fixed key.
        SharedPreferences pay_sp = mActivity.getSharedPreferences("pay_request_ids",mActivity.MODE_PRIVATE);
        String success_request_id = pay_sp.getString("pay_success_request_id", "");
        LogUtil.LogError("checkPay 保存的pay_success_request_id："+success_request_id);

        SharedPreferences check_sp = mActivity.getSharedPreferences("pay_request_ids_check",mActivity.MODE_PRIVATE);
        String check_pay_success_request_id = check_sp.getString("pay_success_request_id", "");
        LogUtil.LogError("要取的check_pay_success_request_id："+check_pay_success_request_id);

        // When a check value is present and contains the pending order number, the product cached
        // under that number is resumed and both entries are cleared; for example, pending "abc"
        // and check "abc" resume the product stored under "abc".
        if(check_pay_success_request_id!="" && check_pay_success_request_id.contains(success_request_id)){//检查到漏单了，根据订单号取product id
           //加载漏掉的单
            SharedPreferences product_sp = mActivity.getSharedPreferences("pay_product_id",mActivity.MODE_PRIVATE);
            String product_id = product_sp.getString(success_request_id, "");//product id在这里
            LogUtil.LogError("checkPay 保存的product id："+product_id);
            mStoreListener.onResumePurchase(product_id);
            Toast.makeText(mActivity, "您有漏单已到账", Toast.LENGTH_SHORT).show();
            removeCacheRequestId(success_request_id);
            removeCheckCacheRequestId(check_pay_success_request_id);
        }
    }
    /**
     * 缓存订单号及其product id，用于检查漏单
     * @param requestId
     */
    private void addRequestIdToCache(String requestId,String product_id) {
        LogUtil.LogError("添加订单:" + requestId +";productid:"+product_id);
        SharedPreferences sp = mActivity.getSharedPreferences("pay_request_ids", mActivity.MODE_PRIVATE);
        // Overwrites the single pending slot, so only the latest order is pending, while the
        // product map below, keyed by order number, can hold many entries.
        sp.edit().putString("pay_success_request_id", requestId).commit();
        //存product:
        SharedPreferences sp2 = mActivity.getSharedPreferences("pay_product_id", mActivity.MODE_PRIVATE);
        sp2.edit().putString(requestId, product_id).commit();//存product_id
        // Read back only to log what was stored.
        String product_id_saved = sp2.getString(requestId, "");
        LogUtil.LogError("保存的product id："+product_id_saved);
    }

    private void removeCacheRequestId(String requestId) {
        LogUtil.LogError("移除订单:" + requestId);
        SharedPreferences sp = mActivity.getSharedPreferences("pay_request_ids", mActivity.MODE_PRIVATE);
        // Clears the single pending key whatever requestId is, then removes that order's product
        // entry.
        sp.edit().remove("pay_success_request_id").commit();
        //移除product
        SharedPreferences sp2 = mActivity.getSharedPreferences("pay_product_id", mActivity.MODE_PRIVATE);
        sp2.edit().remove(requestId).commit();//移除product_id
    }
    private void removeCheckCacheRequestId(String requestId) {
        LogUtil.LogError("移除漏单:" + requestId);
        SharedPreferences sp = mActivity.getSharedPreferences("pay_request_ids_check", mActivity.MODE_PRIVATE);
        // requestId is only logged; the one key in the check file is cleared.
        sp.edit().remove("pay_success_request_id").commit();
    }

    public static void showLog(String msg) {
        LogUtil.LogError(msg);
    }

    public void startWKP() {
        // The window changes run on the UI thread; on API level 28 (P) and above the status bar is
        // hidden and layout extends into short-edge display cutouts, and any exception is logged.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    System.out.println(Build.VERSION.SDK_INT + ",21");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {//present overhang design
                        //全屏模式
                        mActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
                        mActivity.getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                    }
                } catch (Exception e) {
                    LogUtil.LogError("startWKP:" + e);
                }
            }
        });
    }
}
