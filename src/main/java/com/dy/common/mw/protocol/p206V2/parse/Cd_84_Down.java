/*
 * Builds the confirmation frame sent back to a meter for code 84 and wraps it in a send
 * descriptor. parse casts the generic parameters, gets the frame bytes from doParse, then copies
 * routing and id fields onto a MidResultToRtu. That descriptor is sent once, marked to go first,
 * and expects no reply. doParse assembles an 11-byte header, then a 7-byte data area, then the
 * length and the CRC tail, in that order.
 */
package com.dy.common.mw.protocol.p206V2.parse;

import com.dy.common.mw.protocol.AnnotationCodeDown;
import com.dy.common.mw.protocol.CodeParse;
import com.dy.common.mw.protocol.CodeParseCallback;
import com.dy.common.mw.protocol.CodeParseParams;
import com.dy.common.mw.protocol.MidResult;
import com.dy.common.mw.protocol.MidResultToRtu;
import com.dy.common.mw.protocol.p206V2.CodeV2;
import com.dy.common.mw.protocol.p206V2.CommonV2;
import com.dy.common.mw.protocol.p206V2.ParseParamsForDownV2;
import com.dy.common.mw.protocol.p206V2.parse.global.GlCreate;
import com.dy.common.util.ByteUtil;

/** 向表端下发确认命令，只发送一次且不等待应答 */
@AnnotationCodeDown(ifAny = "84")
public class Cd_84_Down implements CodeParse {

	@Override
	public MidResult[] parse(Boolean isLowPower,CodeParseParams codeParams, CodeParseCallback callback) throws Exception {
		ParseParamsForDownV2 para = (ParseParamsForDownV2) codeParams;
		byte[] bs = doParse(para);

		MidResultToRtu midRs = new MidResultToRtu();
		midRs.rtuResultSendWebUrl = para.rtuResultSendWebUrl;
		midRs.protocolName = para.protocolName;
		midRs.protocolVersion = para.protocolVersion;
		midRs.rtuAddr = para.rtuAddr;
		midRs.commandId = para.commandId;
		midRs.downCode = para.commandCode;
		midRs.downCodeName = CodeV2.getCodeName(para.commandCode);
		midRs.downBuffer = bs;
		midRs.downBufHex = ByteUtil.bytes2Hex(bs, true);
		midRs.hasResponse = false; // 有的 只发但不返回
		midRs.maxSendTimes = 1;
		midRs.isCachForOffLine = false;
		midRs.isSendFirst = true;
		// A null flag counts as not low power, so quick sending is only switched on by an explicit
		// true.
		if(isLowPower!=null && isLowPower){
			midRs.isQuickSend = true;
		}

		return new MidResult[] { midRs };
	}

	public byte[] doParse(ParseParamsForDownV2 para) throws Exception {
		CommonV2 common = new CommonV2();
		// The head holds the protocol head, one control byte, five address bytes and the command
		// code, which is written straight after the address.
		byte[] bsHead = new byte[11];
		byte index = GlCreate.createHead(para.protocolVersion, bsHead);
		index++;
		bsHead[index] = common.createCtrl((byte) 0, (byte) 0);
		index++;
		GlCreate.createRtuAddr4P206(para.rtuAddr, bsHead, index);
		index += 5;
		ByteUtil.hex2Bytes(para.commandCode, bsHead, index); // 控制域
		// The first data byte stays 0 and the time label fills from offset 1.
		byte[] bs = new byte[7];
		bs[0] = 0;
		GlCreate.createTp(bs, 1);
		byte[] bytes = ByteUtil.bytesMerge(bsHead, bs);
		// The length goes into the merged frame before the tail is computed, so the tail is
		// derived from the finished length field.
		GlCreate.createLen(bytes);
		byte[] bsTail = GlCreate.createCrcTail4P206(bytes);
		bytes = ByteUtil.bytesMerge(bytes, bsTail);
		return bytes;
	}


}
