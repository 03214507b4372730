/*
 * Builds a downstream code-92 command frame and wraps it in a send descriptor that expects a
 * reply. parse delegates the bytes to doParse, copies addresses and identifiers from the
 * parameters, and sets quick sending for low-power meters. doParse writes the 11-byte header and a
 * 9-byte data area made of a fixed 0xf0 byte, the password and the time label. It then adds the
 * length and CRC tail. Cd_93_Down builds its data area the same way.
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

@AnnotationCodeDown(ifAny = "92")
public class Cd_92_Down implements CodeParse {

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
		midRs.maxSendTimes = null;
		midRs.isCachForOffLine = false;
		// A null flag counts as not low power.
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
		
		index = 0;
		byte[] bs = new byte[9];
		// The fixed lead byte shifts the password to offsets 1-2 and the time label to offset 3,
		// which makes this area one byte longer than code 91's.
		bs[index++] = (byte) 0xf0;
		GlCreate.createPw(bs, index);
		index += 2;
		GlCreate.createTp(bs, index);
		byte[] bytes = ByteUtil.bytesMerge(bsHead, bs);
		// The length is written before the tail is computed, so the tail covers it.
		GlCreate.createLen(bytes);
		byte[] bsTail = GlCreate.createCrcTail4P206(bytes);
		bytes = ByteUtil.bytesMerge(bytes, bsTail);
		return bytes;
	}

}
