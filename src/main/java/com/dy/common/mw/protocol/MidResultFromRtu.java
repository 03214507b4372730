/*
 * Intermediate result for one upstream RTU packet, keeping the decoded Data alongside the raw
 * bytes and hex. action dispatches it to the from-RTU handler of its protocol through the
 * ProtocolUnit adapter.
 */
package com.dy.common.mw.protocol;

/**
 * 从RTU端发送的数据的处理结果
 */
public class MidResultFromRtu implements MidResult {
	public static final long serialVersionUID = 201606271057002L;

	/**
	 * Note: action是由一个公共线程来执行，在action中，不要有长期堵塞在其中的代码。
	 */
	public String rtuAddr;
	public String protocolName;
	public Short protocolVersion;
	public String commandId; // 所匹配的命令ID
	public String rtuResultSendWebUrl; // 上次命令回传地址
	public Data data;
	public Boolean reportOrResponse_trueOrFalse;// RTU上行数据是属于「上报数据」，还是属于「确认数据」。
	public String upHex;// 原始报文
	public String upCode; // 上行数据码
	public byte[] upBuffer;// 原始报文

	public void action() {
		ProtocolUnit.getInstance().adapter.getSingleActionFromRtu(protocolName).doAction(this);
	}

	// 当处理结果匹配到下行命令时，填充相应的commandId和rtuResultSendWebUrl字段
	public void matchedCommand(String commandId, String rtuResultSendWebUrl) {
		this.commandId = commandId;
		if (data != null) {
			data.setCommandId(commandId);
		}

		this.rtuResultSendWebUrl = rtuResultSendWebUrl;
		if (data != null) {
			data.setRtuResultSendWebUrl(rtuResultSendWebUrl);
		}

	}

}
