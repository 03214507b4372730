/*
 * Notification payload carrying a terminal's reported valve state: true for open, false for
 * closed.
 */
package com.dy.common.mw.protocol.rtuState;

import com.dy.common.mw.protocol.NotifyInfo;

/**
 * 阀门状态上报
 */
public class ValveStateInfo implements NotifyInfo {
    //阀门状态，true打开，false关闭
    public Boolean openTrueCloseFalse;

    public ValveStateInfo(boolean openTrueCloseFalse) {
        this.openTrueCloseFalse = openTrueCloseFalse;
    }
}
