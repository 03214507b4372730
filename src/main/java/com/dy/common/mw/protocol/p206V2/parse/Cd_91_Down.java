/*
 * Builds a downstream code-91 command whose data area holds only a password and a time label, and
 * wraps it for sending. parse gets the bytes from doParse and copies routing and id fields onto a
 * MidResultToRtu. That descriptor expects a reply and has isCachForOffLine false. doParse writes
 * the 11-byte header, then the 8-byte data area, sets the length and appends the CRC tail.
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

/** 下发命令：数据域为密码和时间标签 */
@AnnotationCodeDown(ifAny = "91")
public class Cd_91_Down implements CodeParse {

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
		midRs.hasResponse = true;
		// No send-count limit is set here, unlike the confirmation frames, which are capped at one
		// send.
		midRs.maxSendTimes = null;
		midRs.isCachForOffLine = false;
		if(isLowPower!=null && isLowPower){
			midRs.isQuickSend = true;
		}

		return new MidResult[] { midRs };
	}

	public byte[] doParse(ParseParamsForDownV2 para) throws Exception {
		CommonV2 common = new CommonV2();
		byte[] bsHead = new byte[11];
		byte index = GlCreate.createHead(para.protocolVersion, bsHead);
		index++;
		bsHead[index] = common.createCtrl((byte) 0, (byte) 0);
		index++;
		GlCreate.createRtuAddr4P206(para.rtuAddr, bsHead, index);
		index += 5;
		ByteUtil.hex2Bytes(para.commandCode, bsHead, index); //控制域
		
		// index is reused from here on as an offset inside the data area, not the header.
		index = 0;
		byte[] bs = new byte[8];
		// The password fills offsets 0-1 and the time label starts at offset 2.
		GlCreate.createPw(bs, index);
		index += 2;
		GlCreate.createTp(bs, index);
		byte[] bytes = ByteUtil.bytesMerge(bsHead, bs);
		// The length is set before the tail so that the tail is computed over the completed frame.
		GlCreate.createLen(bytes);
		byte[] bsTail = GlCreate.createCrcTail4P206(bytes);
		bytes = ByteUtil.bytesMerge(bytes, bsTail);
		return bytes;
	}

}
