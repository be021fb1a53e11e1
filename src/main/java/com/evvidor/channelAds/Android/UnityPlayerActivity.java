/*
 * On each start, marks the splash as due again if Constants.isCanOpenSplash allows it. On a
 * restart with the flag still set, it clears the flag and starts the activity named by
 * Constants.MainActivityBackToSplashActivity.
 */
package com.evvidor.channelAds.Android;

import android.app.Activity;
import android.content.Intent;

import com.evvidor.constants.Constants;

public class UnityPlayerActivity extends Activity {

    @Override
    protected void onRestart() {
        super.onRestart();

        if(Constants.isCanOpenSplash && Constants.isOpenSplash){  //判断是否能退屏以及是否活动开屏

            Constants.isOpenSplash = false;
            Intent intent = new Intent();
            intent.setClassName(this, Constants.MainActivityBackToSplashActivity);
            startActivity(intent);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        if(Constants.isCanOpenSplash){
            Constants.isOpenSplash = true;
        }
    }


}
