/*
 * MINA handler that relays session events to a TcpIoSessionEventCallback, asking the adapter for a
 * new callback object on every event. A stop flag, toggled by TcpUnit.stop and recover, closes
 * sessions as they are created or opened and on each received message. Close, exception and sent
 * events still reach the callback while stopped.
 */
package com.dy.common.mw.channel.tcp;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;

public class TcpIoHandler extends IoHandlerAdapter {
	private TcpUnitAdapter adapter;
	private boolean stop=false;
	
	public TcpIoHandler(TcpUnitAdapter adapter){
		this.adapter=adapter;
	}
	
	public void stop(){
		this.stop=true;
	}
	
	public void recover(){
		this.stop=false;
	}
	
	@Override
	public void sessionCreated(IoSession session) throws Exception {
		if(stop){
			session.closeNow();
		}else{
			super.sessionCreated(session);
		}
	}

	@Override
	public void sessionOpened(IoSession session) throws Exception {
		if(stop){
			session.closeNow();
		}else{
			adapter.newSessionEventCallback().sessionOpened(session);
		}
	}

	@Override
	public void sessionIdle(IoSession session, IdleStatus status)throws Exception {
		// Idle events are not forwarded to the callback; the IoHandlerAdapter default does nothing
		// with them.
		super.sessionIdle(session, status);
	}

	@Override
	public void inputClosed(IoSession session) throws Exception {
		// The IoHandlerAdapter default closes the session when the peer shuts down its output.
		super.inputClosed(session);
	}

	@Override
	public void sessionClosed(IoSession session) throws Exception {
		// Closes are reported even while stopped, so sessions closed by this handler still reach
		// the callback.
		adapter.newSessionEventCallback().sessionClosed(session);
		super.sessionClosed(session);
	}
	
	@Override
	public void exceptionCaught(IoSession session, Throwable cause)throws Exception {
		adapter.newSessionEventCallback().exceptionCaught(session,cause);
	}

	@Override
	public void messageSent(IoSession session, Object message) throws Exception {
		super.messageSent(session, message);
		// The base method runs before the callback is told the message went out.
		adapter.newSessionEventCallback().messageSended(session,message);
	}

	@Override
	public void messageReceived(IoSession session, Object message) throws Exception {
		if(stop){
			session.closeNow();
		}else{
			adapter.newSessionEventCallback().messageReceived(session,message);
		}
    }
}
