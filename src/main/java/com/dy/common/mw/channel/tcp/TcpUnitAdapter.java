/*
 * Supplies TcpUnit with settings and factories; the factory methods are called repeatedly, per
 * decoder or per session event.
 */
package com.dy.common.mw.channel.tcp;

import com.dy.common.mw.UnitAdapterInterface;

public interface TcpUnitAdapter extends UnitAdapterInterface {
	public TcpConfigVo getConfig();
	
	public PrefixedDataAvailableHandle newPrefixedDataAvailableHandle();
	
	public TcpIoSessionEventCallback newSessionEventCallback();
	
	public TcpUnitStopCallback newUnitStopCallback();
	
}
