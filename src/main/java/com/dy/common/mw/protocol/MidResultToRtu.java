/*
 * Intermediate result carrying an encoded command for an RTU, with its bytes, hex and send
 * options. action dispatches it to the to-RTU handler of its protocol through the ProtocolUnit
 * adapter.
 */
package com.dy.common.mw.protocol;

/**
 * 转发到RTU端的命令的处理结果
 */
public class MidResultToRtu implements MidResult {
	public static final long serialVersionUID = 201606271057003L;

	/**
	 * Note: action是由一个公共线程来执行，在action中，不要有长期堵塞在其中的代码。
	 */
	public String rtuAddr;
	public String protocolName;
	public Short protocolVersion;
	public String commandId;
	public String rtuResultSendWebUrl; // 命令结果回传地址
	public String downCode; // 下行数据码
	public String downCodeName; // 下行数据码含义
	public byte[] downBuffer;
	public String downBufHex;

	/**
	 * Defaults: a response is expected, with no offline caching, no front-of-queue placement, no
	 * immediate send and no fast channel.
	 */
	public boolean hasResponse = true; // 是否有返回值
	public Byte maxSendTimes;// 命令最大发送次数(包括第一次发送。)
	public boolean isCachForOffLine = false;// 是否将命令缓存到终端离线时能够发送
	public boolean isSendFirst = false; // 是否优先发送，如果是优先发送，会在此RTU命令缓存集合的最前端放置
	public boolean isQuickSend = false; // 是否立刻发送，默认为false
	public boolean isFastCom = false; // 是否为使用快速通道，默认为false

	public int countdown4Send = 0; // 对发送时的倒数时限

	public void action() {
		ProtocolUnit.getInstance().adapter.getSingleActionToRtu(protocolName).doAction(this);
	}
}
