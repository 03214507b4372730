/*
 * Builds the downlink frame for command 8A from a DataCd8AVo parameter and wraps it in a
 * MidResultToRtu. That result is sent once, ahead of others, with no reply expected. doParse
 * writes the controller type and project number, lets GlCreate.createTp fill the rest of an
 * eight-byte payload from offset 2, then fills the length and appends the CRC tail.
 */
package com.dy.common.mw.protocol.p206V202404.parse;

import com.dy.common.mw.protocol.AnnotationCodeDown;
import com.dy.common.mw.protocol.CodeParse;
import com.dy.common.mw.protocol.CodeParseCallback;
import com.dy.common.mw.protocol.CodeParseParams;
import com.dy.common.mw.protocol.MidResult;
import com.dy.common.mw.protocol.MidResultToRtu;
import com.dy.common.mw.protocol.p206V202404.CodeV202404;
import com.dy.common.mw.protocol.p206V202404.ParseParamsForDownV202404;
import com.dy.common.mw.protocol.p206V202404.parse.global.GlCreate;
import com.dy.common.mw.protocol.p206V202404.upVos.DataCd8AVo;
import com.dy.common.util.ByteUtil;

/**
 * 解析下行命令8A
 * 
 */
@AnnotationCodeDown(ifAny = "8A")
public class Cd_8A_Down implements CodeParse {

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

		midRs.hasResponse = false;// 不要求应答
		midRs.maxSendTimes = 1;// 只发送一次
		midRs.isCachForOffLine = false;// 不要求缓存

		midRs.isSendFirst = true;// 优先发送
		if (isLowPower == null ? false : isLowPower)
			midRs.isQuickSend = true;// 直接发送，跳过发送队列，日志为发送中；低功耗必须立即发送

		return new MidResult[] { midRs };
	}

	/**
	 * 功能函式：下行虚拟指令8A
	 * 
	 * @param para
	 * @return
	 * @throws Exception
	 */
	public byte[] doParse(ParseParamsForDownV202404 para) throws Exception {
		byte[] bytes = GlCreate.createStart2Cd(para.rtuAddr, para.commandCode);
		if (para.param != null) {
			// 转VO
			DataCd8AVo cdData = (DataCd8AVo) para.param;
			

			// 转byte[]
			byte[] bs = new byte[8];// controllerType+projectNo+tp
			// Bytes 2..7 are left for createTp, which writes into this array at offset 2.
			int index = 0;
			// controllerType comes through the getter and is parsed as hex, so "0C" becomes 0x0C.
			bs[index] = (byte) Integer.parseInt(cdData.getControllerType(), 16);
			index++;
			// projectNo is truncated to its low eight bits.
			bs[index] = cdData.projectNo.byteValue();
			GlCreate.createTp(bs, 2);

			bytes = ByteUtil.bytesMerge(bytes, bs);// 只支持合并2个数组
			// The length is filled in place before the CRC tail is computed from the array.
			GlCreate.createLen(bytes);// 填充len
			byte[] bsTail = GlCreate.createCrcTail(bytes);
			bytes = ByteUtil.bytesMerge(bytes, bsTail);
		} else
			throw new Exception("下行命令参数据为null");

		return bytes;
	}
}
