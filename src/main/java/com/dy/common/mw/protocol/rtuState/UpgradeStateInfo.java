/*
 * Notification payload carrying whether the terminal reported the upgrade as successfully handled.
 */
package com.dy.common.mw.protocol.rtuState;

import com.dy.common.mw.protocol.NotifyInfo;

/**
 * 升级结果上报
 */
public class UpgradeStateInfo implements NotifyInfo {
    public Boolean rtuDealResult;

    public UpgradeStateInfo(boolean rtuDealResult) {
        this.rtuDealResult = rtuDealResult;
    }
}
