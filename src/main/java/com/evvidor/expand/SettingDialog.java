/*
 * Shows a centred settings dialog with a close button and two buttons that move the music volume
 * up or down. The constructor sets the layout, binds the three click handlers to the public
 * methods and then centres the window. Each volume button goes through adjustVolume, which asks
 * the system AudioManager to move STREAM_MUSIC one step and show the system volume panel.
 */
package com.evvidor.expand;

import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.evvidor.channelSDK.Common.IChannelControlListener;
import com.evvidor.vivochannel.R;

/**
 * 设置界面对话框
 */
public class SettingDialog extends Dialog {

    public IChannelControlListener _ControlListener;

    public SettingDialog(final Context context, IChannelControlListener _Listener) {
        super(context, R.style.SettingDialogTheme);

        // The content view must be set before the findViewById calls below, or they return null
        // and setOnClickListener throws.
        this.setContentView(R.layout.activity_setting);
        _ControlListener = _Listener;

        this.findViewById(R.id.closeSetting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSetting();
            }
        });

        this.findViewById(R.id.addVolume).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addVolume();
            }
        });

        this.findViewById(R.id.decreaseVolume).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decreaseVolume();
            }
        });

        // Changing the gravity field has no effect until setAttributes hands the params back to
        // the window.
        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        window.setAttributes(wlp);
    }

    public void closeSetting() {
        this.dismiss();
    }

    public void addVolume() {
        adjustVolume(AudioManager.ADJUST_RAISE);
    }

    public void decreaseVolume() {
        adjustVolume(AudioManager.ADJUST_LOWER);
    }

    private void adjustVolume(int direction) {
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        // Each click moves the volume one step, and at the top or bottom of the range the volume
        // stays where it is.
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, direction, AudioManager.FLAG_SHOW_UI);
    }
}
