/*
 * Single-method callback that ProtocolActivity implements to finish itself.
 */
package com.evvidor.expand.protocol;

public interface ICloseDlgListener {

    // 协议弹框关闭时回调
    void onCloseDlg();
}
