/*
 * Receives session events from TcpIoHandler; the adapter supplies an instance per event, and
 * exceptions propagate back into the MINA handler call.
 */
package com.dy.common.mw.channel.tcp;

import org.apache.mina.core.session.IoSession;

public interface TcpIoSessionEventCallback {

	void sessionOpened(IoSession session)throws Exception;

	void sessionClosed(IoSession session)throws Exception;

	void exceptionCaught(IoSession session,Throwable cause)throws Exception;

	void messageSended(IoSession session, Object message)throws Exception;

	void messageReceived(IoSession session, Object message)throws Exception;

}
