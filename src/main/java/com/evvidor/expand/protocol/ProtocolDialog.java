/*
 * Title-less dialog built from a layout, with the title text and a caller-supplied content view
 * inserted. The two buttons dismiss it and then report through ProtocalDialogCallback, while
 * cancelling reports through ICloseDlgListener. Both listeners are read only when the event fires,
 * so they may be set after construction.
 */
package com.evvidor.expand.protocol;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.evvidor.vivochannel.R;

/**
 * 用户协议弹框：同意、不同意两个按钮，其他方式关闭（返回键）时通知 ICloseDlgListener
 */
public class ProtocolDialog extends Dialog {

    public interface ProtocalDialogCallback {
        void okCallback(boolean showAd);

        void cancelCallback();
    }

    private ProtocalDialogCallback callback;
    private ICloseDlgListener closeDlgListener;

    public ProtocolDialog(Context context, String title, View content) {
        super(context);
        // Must come before setContentView, since Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_protocol);
        ((TextView) findViewById(R.id.tv_protocol_title)).setText(title);
        ((ViewGroup) findViewById(R.id.fl_protocol_content)).addView(content);

        findViewById(R.id.btn_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() does not fire the cancel listener, so a button tap never reaches
                // ICloseDlgListener; only cancelling, such as with the back key, does.
                dismiss();
                if (callback != null) {
                    // The agree button always passes true.
                    callback.okCallback(true);
                }
            }
        });
        findViewById(R.id.btn_disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callback != null) {
                    callback.cancelCallback();
                }
            }
        });
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (closeDlgListener != null) {
                    closeDlgListener.onCloseDlg();
                }
            }
        });
    }

    public void setCallback(ProtocalDialogCallback callback) {
        this.callback = callback;
    }

    public void setICloseDlgListener(ICloseDlgListener listener) {
        this.closeDlgListener = listener;
    }
}
