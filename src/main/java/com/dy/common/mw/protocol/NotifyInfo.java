package com.dy.common.mw.protocol;

/**
 * 通知信息父类
 */
public interface NotifyInfo {

}
