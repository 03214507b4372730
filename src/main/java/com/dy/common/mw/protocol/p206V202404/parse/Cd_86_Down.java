/*
 * Builds the downlink frame for command 86, which sends IP channel settings to an RTU, and wraps
 * it in a MidResultToRtu. parse gets the bytes from doParse, copies the RTU and command identity
 * from the parameters, and sets send options that expect a reply. doParse appends a three-byte
 * payload to the frame start, then fills the length and appends the CRC tail.
 */
package com.dy.common.mw.protocol.p206V202404.parse;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.alibaba.fastjson2.JSONWriter;
import com.dy.common.mw.protocol.AnnotationCodeDown;
import com.dy.common.mw.protocol.CodeParse;
import com.dy.common.mw.protocol.CodeParseCallback;
import com.dy.common.mw.protocol.CodeParseParams;
import com.dy.common.mw.protocol.MidResult;
import com.dy.common.mw.protocol.MidResultToRtu;
import com.dy.common.mw.protocol.p206V202404.CodeV202404;
import com.dy.common.mw.protocol.p206V202404.ParseParamsForDownV202404;
import com.dy.common.mw.protocol.p206V202404.downVos.ComCd86Vo;
import com.dy.common.mw.protocol.p206V202404.parse.global.GlCreate;
import com.dy.common.util.ByteUtil;

/**
 * 解析下行命令86
 * 
 */
@AnnotationCodeDown(ifAny = "86")
public class Cd_86_Down implements CodeParse {

	@Override
	public MidResult[] parse(Boolean isLowPower, CodeParseParams params, CodeParseCallback callback) throws Exception {
		ParseParamsForDownV202404 para = (ParseParamsForDownV202404) params;
		byte[] bs = this.doParse(para);// 调用J功能函式

		// 创建结果集
		MidResultToRtu midRs = new MidResultToRtu();
		midRs.protocolName = para.protocolName;
		midRs.protocolVersion = para.protocolVersion;
		midRs.rtuResultSendWebUrl = para.rtuResultSendWebUrl;
		midRs.rtuAddr = para.rtuAddr;
		midRs.commandId = para.commandId;// commandId
		midRs.downCode = para.commandCode;
		midRs.downCodeName = CodeV202404.getCodeName(para.commandCode);
		midRs.downBuffer = bs;
		midRs.downBufHex = ByteUtil.bytes2Hex(bs, true);

		midRs.hasResponse = true;// 要求有后续应答
		midRs.maxSendTimes = null;// 默认发送次数：不使用该参数
		midRs.isCachForOffLine = false;// 不要求缓存

		midRs.isSendFirst = false;// 发送后将从发送/取消列表删除
		// A null isLowPower counts as false, which leaves isQuickSend at its default.
		if (isLowPower == null ? false : isLowPower)
			midRs.isQuickSend = true;// 直接发送，跳过发送队列，日志为发送中；低功耗必须立即发送

		return new MidResult[] { midRs };
	}

	/**
	 * 功能函式：下行虚拟指令86。下发IP通道参数
	 * 
	 * @param para
	 * @return
	 * @throws Exception
	 */
	public byte[] doParse(ParseParamsForDownV202404 para) throws Exception {
		byte[] bytes = GlCreate.createStart2Cd(para.rtuAddr, para.commandCode);
		if (para.param != null) {
			// 转VO
			JSONObject obj = (JSONObject) para.param;
			// Serializing the JSONObject and parsing it again lets fastjson map its keys onto the
			// ComCd86Vo fields by name.
			String json = obj.toJSONString(new JSONWriter.Feature[0]);
			ComCd86Vo cvo = JSON.parseObject(json, ComCd86Vo.class);// 转VO
			if (cvo == null)
				throw new Exception("json转ComCd21Vo为null");
			// 长IP 校验
			if (cvo.channel == null)
				throw new Exception("IP通道号不能为空");
			if (cvo.channel != 1 && cvo.channel != 2)
				throw new Exception("IP通道号只能是1或2");

			// 转byte[]
			byte[] bs = new byte[3];
			int index = 0;
			// controllerType is parsed as hex, so "5A" becomes 0x5A. A null or non-hex value makes
			// parseInt throw NumberFormatException.
			bs[index] = (byte) Integer.parseInt(cvo.controllerType, 16);
			index++;
			// byteValue keeps only the low eight bits, so projectNo 300 is sent as 44.
			bs[index] = cvo.projectNo.byteValue();
			index++;
			bs[index] = cvo.channel.byteValue();

			bytes = ByteUtil.bytesMerge(bytes, bs);// 只支持合并2个数组
			// createLen's result is ignored, so it works on the merged array in place. It runs
			// before createCrcTail, so the tail is built from the array with its length already
			// filled.
			GlCreate.createLen(bytes);// 填充len
			byte[] bsTail = GlCreate.createCrcTail(bytes);
			bytes = ByteUtil.bytesMerge(bytes, bsTail);
		} else
			throw new Exception("下行命令参数据为null");

		return bytes;
	}
}
