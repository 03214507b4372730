/*
 * Intermediate result reporting a failure. action looks up the error handler for protocolName
 * through the ProtocolUnit adapter and hands this object to it.
 */
package com.dy.common.mw.protocol;

public class MidResultError implements MidResult {
	public static final long serialVersionUID = 201606271057001L;

	/**
	 * Note: action是由一个公共线程来执行，在action中，不要有长期堵塞在其中的代码。
	 */
	public String protocolName;
	public String rtuAddr;
	public String message;
	public Exception e;

	public MidResultError(String protocolName, String rtuAddr, String message, Exception e) {
		this.protocolName = protocolName;
		this.rtuAddr = rtuAddr;
		this.message = message;
		this.e = e;
	}

	public void action() {
		ProtocolUnit.getInstance().adapter.getSingleActionError(protocolName).doAction(this);
	}
}
