package com.dy.common.mw.channel.tcp;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;

/**
 * 前置数据项可用性处理。
 * 处理判断是否是不完整的数据流，是否是有效的数据项。
 * 
 */
public interface PrefixedDataAvailableHandle {
	/**
	 * 依据数据流判断该数据项是否可用。
	 * 
	 * @param session
	 * @param in
	 * */
	public PrefixedDataAvailableStatus forOnLine(final IoSession session, final IoBuffer in);
	
	/**
	 * 依据数据流判断该数据项是否是可用的。
	 * 
	 * @param session
	 * @param in
	 * */
	public PrefixedDataAvailableStatus forUpData(final IoSession session, final IoBuffer in);
}
