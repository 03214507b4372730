/*
 * Receives notifications about an RTU, tagged with protocol and version.
 */
package com.dy.common.mw.protocol;

/**
 * 通知接口
 */
public interface Notify {
	public void notify(String rtuAddr, String protocol, Short protocolVersion, NotifyInfo ... info);
}
