/*
 * Receives a summary of one parsed packet: protocol, RTU address, matched command,
 * report-or-response flag, error flag and function code.
 */
package com.dy.common.mw.protocol;

public interface DriverParserDataCallback {
	public void callback(String protocolName, String rtuAddr, String commandId, String rtuResultSendWebUrl,
			Boolean reportOrResponse_trueOrFalse, boolean hasError, String upCode, Object... args);
}
