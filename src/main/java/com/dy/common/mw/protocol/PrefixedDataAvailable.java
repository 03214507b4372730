package com.dy.common.mw.protocol;

import com.dy.common.mw.channel.tcp.PrefixedDataAvailableStatus;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;

/**
 * 数据可用性判定
 */
public interface PrefixedDataAvailable {
	
	/**
	 *
	 * @param session
	 * @param in
	 * @param my_pdu_size
	 * @param actualReadBytes
	 * @param done
	 * @return -1:待接收更多信息；0-XXX:指定位置为包尾；Integer.MAX_VALUE：不可能包数据
	 */
	public PrefixedDataAvailableStatus forOnLine(IoSession session, IoBuffer in, int my_pdu_size, int actualReadBytes,
			int done) throws Exception;

	/**
	 *
	 * @param session
	 * @param in
	 * @param my_pdu_size
	 * @param actualReadBytes
	 * @param done
	 * @return -1:待接收更多信息（此值不正确时，可能出现校验错误等问题）；0-XXX:指定位置为包尾；Integer.MAX_VALUE：不可能包数据
	 */
	public PrefixedDataAvailableStatus forUpData(IoSession session, IoBuffer in, int my_pdu_size, int actualReadBytes,
			int done) throws Exception;

}
