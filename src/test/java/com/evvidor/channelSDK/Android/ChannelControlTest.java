/*
 * Checks what ChannelControl does on the game activity, observed through Robolectric shadows and
 * VivoUnionSDK.calls. Construction alone is expected to set the window, log in and register
 * product 001. Later tests drive purchases, missed-order recovery, the exit and settings dialogs
 * and small helpers. Listener calls land in events as name[arguments], and pay state is read back
 * from SharedPreferences.
 */
package com.evvidor.channelSDK.Android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.evvidor.AppTest;
import com.evvidor.channelAds.Android.UnityPlayerActivity;
import com.evvidor.channelSDK.Common.IChannelControlListener;
import com.evvidor.constants.Constants;
import com.evvidor.vivochannel.R;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

public class ChannelControlTest extends AppTest {
    private UnityPlayerActivity game;
    private ChannelControl channel;

    @Before
    public void startTheGame() {
        game = game();
        channel = new ChannelControl(game, recorder(IChannelControlListener.class));
        idle();
    }

    /**
     * Gives the request id of the order still awaiting delivery, from the file pay_request_ids. An
     * empty value means none, which is what a success and checkPay leave behind.
     */
    private String pending() {
        return game.getSharedPreferences("pay_request_ids", Context.MODE_PRIVATE).getString("pay_success_request_id", "");
    }

    @Test
    public void creatingItSetsFullScreenCutoutLogsInAndRegistersProduct001() {
        assertEquals(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN,
                game.getWindow().getDecorView().getSystemUiVisibility());
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
                game.getWindow().getAttributes().layoutInDisplayCutoutMode);
        assertTrue(channel.Isinit);
        assertEquals("10", channel.GetProductInfo("001").getProductPrice());
    }

    @Test
    public void loginFillsRealNameReportsTheRoleAndACancelledLoginClearsIt() {
        assertTrue(channel.isLogin);
        // Login is expected to succeed and still toast the non-vivo notice. The role report
        // carries fixed placeholder fields.
        assertEquals("非vivo手机不支持", ShadowToast.getTextOfLatestToast());
        assertTrue(VivoUnionSDK.calls.contains("reportRoleInfo 角色ID/角色等级/角色名称/区服ID/区服名称"));

        // After this re-init, the next loginVivo is expected to leave isLogin false, which is the
        // cancelled case.
        VivoUnionSDK.initSdk(game, null, false);
        channel.loginVivo();
        idle();
        assertFalse(channel.isLogin);
    }

    @Test
    public void productsAreFoundByIdAndARepeatedIdFails() {
        ProductInfo gem = channel.ConstructProductInfo("002", "宝石", "一颗宝石", "6");
        channel.ConstructItem(gem);
        assertSame(gem, channel.GetProductInfo("002"));
        assertTrue(events.isEmpty());
        // A second 002, even with other fields, is reported through onInitializeFailed rather than
        // thrown. An unknown id gives null.
        channel.ConstructItem(channel.ConstructProductInfo("002", "宝石", "另一颗", "8"));
        assertEquals(Arrays.asList("onInitializeFailed[ERROR: ConstructItem 002]"), events);
        assertNull(channel.GetProductInfo("003"));
    }

    @Test
    public void eachPayResultReachesTheListenerAndAToast() {
        // The request id is stored, and mapped to 001 in pay_product_id, before the result
        // arrives, and the result only reaches the listener after idle. Without setNextPayResult
        // the result is a cancel.
        channel.InitiatePurchase(channel.GetProductInfo("001"));
        String order = pending();
        assertFalse(order.isEmpty());
        assertEquals("001", game.getSharedPreferences("pay_product_id", Context.MODE_PRIVATE).getString(order, null));
        idle();
        assertEquals(Arrays.asList("onPurchaseFailed[支付取消]"), events);
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());

        // Code 7 is reported as a failure with the reason 其他, and the second purchase gets a new
        // request id.
        VivoUnionSDK.setNextPayResult(7);
        channel.InitiatePurchase(channel.GetProductInfo("001"));
        assertNotEquals(order, pending());
        idle();
        assertEquals("onPurchaseFailed[支付失败:其他]", events.get(1));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

        // Code 0 delivers 001 and clears the pending id.
        VivoUnionSDK.setNextPayResult(0);
        channel.InitiatePurchase(channel.GetProductInfo("001"));
        idle();
        assertEquals("onPurchaseSuccess[001]", events.get(2));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", pending());
    }

    @Test
    public void aMissedOrderIsQueriedThenDeliveredByCheckPay() {
        // Code -100 is an unknown failure. Its request id is also copied into
        // pay_request_ids_check, where checkPay looks for it later.
        VivoUnionSDK.setNextPayResult(-100);
        channel.InitiatePurchase(channel.GetProductInfo("001"));
        String order = pending();
        idle();
        assertEquals(Arrays.asList("onPurchaseFailed[支付失败，未知错误]"), events);
        SharedPreferences check = game.getSharedPreferences("pay_request_ids_check", Context.MODE_PRIVATE);
        assertEquals(order, check.getString("pay_success_request_id", ""));

        // checkPay delivers the missed order as onResumePurchase and clears both stores, so the
        // second call finds nothing and adds no event.
        channel.checkPay();
        assertEquals("onResumePurchase[001]", events.get(1));
        assertEquals("您有漏单已到账", ShadowToast.getTextOfLatestToast());
        assertEquals("", pending());
        assertEquals("", check.getString("pay_success_request_id", ""));
        channel.checkPay();
        assertEquals(2, events.size());
    }

    @Test
    public void aMissedOrderAlreadyDeliveredIsOnlyReported() {
        channel.InitiatePurchase(channel.GetProductInfo("001"));
        idle();
        // An order result whose id was not pending leaves the check store empty. The later
        // checkPay therefore adds nothing after the cancelled purchase's event.
        channel.checkOrder(Collections.singletonList(new OrderResultInfo("delivered-before", "t1")));
        assertEquals("", game.getSharedPreferences("pay_request_ids_check", Context.MODE_PRIVATE).getString("pay_success_request_id", ""));
        channel.checkPay();
        assertEquals(Arrays.asList("onPurchaseFailed[支付取消]"), events);
    }

    @Test
    public void exitAsksFirstAndOnlyConfirmEndsTheGame() {
        channel.OnExit();
        // The negative button keeps the game running, and only the positive button finishes the
        // activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(game.isFinishing());
        channel.OnExit();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(game.isFinishing());
    }

    @Test
    public void settingDialogIsCentredAndItsButtonsMoveTheMusicVolume() {
        channel.ShowSettingDialog();
        Dialog setting = ShadowDialog.getLatestDialog();
        assertTrue(setting.isShowing());
        assertEquals(Gravity.CENTER, setting.getWindow().getAttributes().gravity);
        AudioManager audio = (AudioManager) game.getSystemService(Context.AUDIO_SERVICE);
        // From volume 5, each button moves the music stream by one step: 6 after one raise, then 4
        // after two lowers.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        setting.findViewById(R.id.addVolume).performClick();
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        setting.findViewById(R.id.decreaseVolume).performClick();
        setting.findViewById(R.id.decreaseVolume).performClick();
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        setting.findViewById(R.id.closeSetting).performClick();
        assertFalse(setting.isShowing());
    }

    @Test
    public void tipsForumAndLog() {
        channel.ShowTips("欢迎回来");
        assertEquals("欢迎回来", ShadowToast.getTextOfLatestToast());
        // The forum jump shows up in VivoUnionSDK.calls, and showLog writes under Constants.TAG.
        ChannelControl.jumpLeisureSubject();
        assertTrue(VivoUnionSDK.calls.contains("jumpTo FORUM"));
        ChannelControl.showLog("来自游戏的日志");
        assertTrue(ShadowLog.getLogsForTag(Constants.TAG).stream().anyMatch(log -> log.msg.equals("来自游戏的日志")));
    }
}
