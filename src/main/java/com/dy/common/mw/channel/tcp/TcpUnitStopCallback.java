/*
 * Notified by TcpUnit.stop after the handler and codec factory are stopped.
 */
package com.dy.common.mw.channel.tcp;

public interface TcpUnitStopCallback {
	public void callback();
}
