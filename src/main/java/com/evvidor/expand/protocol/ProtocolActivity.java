/*
 * Lets the app start only once the user has agreed to the protocol. On creation it reads the
 * stored agreement flag. If the user already agreed, it launches the splash activity at once. If
 * not, it shows a ProtocolDialog that ignores outside touches and registers itself for the accept,
 * decline and close callbacks. Accepting stores consent, reports it to Umeng, initializes the SDKs
 * and moves on to the splash screen. Declining or closing only finishes this activity.
 */
package com.evvidor.expand.protocol;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.evvidor.LogUtil;
import com.evvidor.YCApplication;
import com.evvidor.channelSDK.Util.SpUtil;
import com.evvidor.constants.Constants;
import com.evvidor.expand.SharedInfoService;
import com.evvidor.vivochannel.R;
import com.umeng.commonsdk.UMConfigure;
import com.vivo.unionsdk.open.VivoUnionSDK;

public class ProtocolActivity extends Activity implements ProtocolDialog.ProtocalDialogCallback, ICloseDlgListener{

    SharedPreferencesHelper sharedPreferencesHelper;

    private YCApplication app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "umeng");
        // The cast assumes the manifest names YCApplication as the application class, otherwise it
        // throws ClassCastException.
        app = (YCApplication) getApplication();
        initProtocol();
    }

    private void initProtocol() {
        SharedInfoService shareInfoService = SharedInfoService.getInstance(this);
        if (!shareInfoService.getIsAgreeProtocol()) {
            this.showProtocol();
        } else {
            enterSplash();
        }
    }

    private void showProtocol() {
        LayoutInflater inflate = LayoutInflater.from(this);
        View view = inflate.inflate(R.layout.protocol_dialog_content, null);
        ProtocolDialog dialog = new ProtocolDialog(this, getString(R.string.protocol_title), view);
        dialog.setCallback(this);
        dialog.setICloseDlgListener(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void enterSplash() {
        Intent intent = new Intent();
        intent.setClassName(this, Constants.MainActivityBackToSplashActivity);
        startActivity(intent);
        // Finishing removes this activity from the back stack, so pressing Back on the splash
        // screen does not return here.
        finish();
    }

    @Override
    public void okCallback(boolean showAd) {

        // Consent is written to the "umeng" preferences and SpUtil and reported to UMConfigure
        // before app.initsdk runs. The Vivo privacy call follows, and enterSplash comes last
        // because it finishes this activity.
        sharedPreferencesHelper.put("uminit", "1");
        UMConfigure.submitPolicyGrantResult(getApplicationContext(), true);
        LogUtil.LogError("uminit变成了1");
        SpUtil.getInstance().putBoolean("privacyPass", true);

        //初始化SDK
        app.initsdk();

        VivoUnionSDK.onPrivacyAgreed(ProtocolActivity.this);

        enterSplash();
    }

    @Override
    public void cancelCallback() {
        //用户点击不同意协议
        UMConfigure.submitPolicyGrantResult(getApplicationContext(),false);
        // Declining reports a false grant and leaves without initializing any SDK or launching the
        // splash activity.
        finish();
    }

    @Override
    public void onCloseDlg() {
        finish();
    }
}
