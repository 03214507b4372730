/*
 * Holds one decoded upstream packet from an RTU: its address, protocol name and version, function
 * code, the decoded payload and the raw hex, plus the command ID and result URL filled in when the
 * packet answers a command. toString renders a readable multi-line report, and toJson and
 * jsonToObject convert it to and from JSON with fastjson2.
 */
package com.dy.common.mw.protocol;

import com.alibaba.fastjson2.JSON;

import java.io.Serializable;

public class Data implements Serializable {
	private static final long serialVersionUID = 20160805192500101L;

	/****** 获取数据时，从下面设置 ***/
	public String rtuResultSendWebUrl;// 上次命令回传地址(当回送命令时，如果此项不为空，一定在此处回送)
	public String commandId;// 所匹配的命令ID
	/**************************/
	
	public String rtuAddr;// RTU地址
	public String protocol;// 协议名
	public Short protocolVer; // 协议版本号

	public String code;// 上行数据功能码
	/**
	 * Decoded payload; its type depends on the protocol and function code, and toString prints it
	 * through its own toString.
	 */
	public Object subData;// 上行数据
	public String hex;// 接收到的十六进制数据包

	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("上行报文(十六进制): ").append(hex == null ? "" : hex).append("\n");
		sb.append("Rtu地址 : ").append(rtuAddr == null ? "" : rtuAddr).append("\n");
		// Hex, address, protocol and version print an empty value when null, but the result URL
		// and command ID lines are left out entirely when null.
		if (rtuResultSendWebUrl != null) {
			sb.append("命令结果发往 : ").append(rtuResultSendWebUrl).append("\n");
		}
		if (commandId != null) {
			sb.append("命令ID : ").append(commandId).append("\n");
		}
		sb.append("协议 : ").append(protocol == null ? "" : protocol).append("\n");
		sb.append("协议版本号 : ").append(protocolVer == null ? "" : protocolVer).append("\n");
		sb.append(code == null ? "" : ("功能码:" + code + "\n"));
		if (subData != null) {
			sb.append("上行数据：\n").append(subData);
		}
		return sb.toString();
	}

	/**
	 * Serialized with fastjson2; jsonToObject below parses such a string back into a new Data.
	 */
	public String toJson() {
		return JSON.toJSONString(this);
	}

	public static Data jsonToObject(String json) {
		return JSON.parseObject(json, Data.class);
	}

	/** Getter & Setter **/
	public String getRtuAddr() {
		return rtuAddr;
	}

	public void setRtuAddr(String rtuAddr) {
		this.rtuAddr = rtuAddr;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getProtocol() {
		return protocol;
	}

	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	public Short getProtocolVer() {
		return protocolVer;
	}

	public void setProtocolVer(Short protocolVer) {
		this.protocolVer = protocolVer;
	}

	public Object getSubData() {
		return subData;
	}

	public void setSubData(Object subData) {
		this.subData = subData;
	}

	public String getHex() {
		return hex;
	}

	public void setHex(String hex) {
		this.hex = hex;
	}

	public String getRtuResultSendWebUrl() {
		return rtuResultSendWebUrl;
	}

	public void setRtuResultSendWebUrl(String rtuResultSendWebUrl) {
		this.rtuResultSendWebUrl = rtuResultSendWebUrl;
	}

	public void setCommandId(String commandId) {
		this.commandId = commandId;
	}

	public String getCommandId() {
		return commandId;
	}

}
