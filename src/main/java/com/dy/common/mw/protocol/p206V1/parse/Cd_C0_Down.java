/*
 * Builds the C0 downlink frame and wraps it in a MidResultToRtu. Cd_C0_Up also calls doParse to
 * build the confirmation it sends back to the RTU. The header is assembled exactly as for B0,
 * while the data field is only a zero byte plus a time stamp. parse marks the frame to be sent
 * first and only once, with no response expected.
 */
package com.dy.common.mw.protocol.p206V1.parse;

import com.dy.common.mw.protocol.AnnotationCodeDown;
import com.dy.common.mw.protocol.CodeParse;
import com.dy.common.mw.protocol.CodeParseCallback;
import com.dy.common.mw.protocol.CodeParseParams;
import com.dy.common.mw.protocol.MidResult;
import com.dy.common.mw.protocol.MidResultToRtu;
import com.dy.common.mw.protocol.p206V1.CodeV1;
import com.dy.common.mw.protocol.p206V1.CommonV1;
import com.dy.common.mw.protocol.p206V1.ParseParamsForDownV1;
import com.dy.common.mw.protocol.p206V1.parse.global.GlCreate;
import com.dy.common.util.ByteUtil;

@AnnotationCodeDown(ifAny = {"C0"})
public class Cd_C0_Down implements CodeParse {
	public MidResult[] parse(Boolean isLowPower,CodeParseParams params,CodeParseCallback callback) throws Exception {
		ParseParamsForDownV1 para=(ParseParamsForDownV1)params;
		byte[] bs=doParse(para);
		
		MidResultToRtu midRs=new MidResultToRtu();
		midRs.rtuResultSendWebUrl=para.rtuResultSendWebUrl;
		midRs.protocolName=para.protocolName;
		midRs.protocolVersion=para.protocolVersion;
		midRs.rtuAddr=para.rtuAddr;
		midRs.commandId=para.commandId;
		midRs.downCode=para.commandCode;
		midRs.downCodeName=CodeV1.getCodeName(para.commandCode);
		midRs.downBuffer=bs;
		midRs.downBufHex=ByteUtil.bytes2Hex(bs,true);
		// With no response expected and maxSendTimes of 1, the frame is sent a single time and
		// nothing waits for a reply.
		midRs.hasResponse=false;
		midRs.maxSendTimes=(byte)1;
		midRs.isCachForOffLine=false;
		midRs.isSendFirst=true;
		
		if(isLowPower!=null && isLowPower) {
			midRs.isQuickSend=true;
		}
		
		return new MidResult[] {midRs};
	}
	
	public byte[] doParse(ParseParamsForDownV1 para) throws Exception {
		CommonV1 commonV1=new CommonV1();
		byte[] bsHead=new byte[10];
		
		byte index=0;
		bsHead[index++]=0x68;
		bsHead[index++]=0x00; // 第1、2个字节由组装时写入
		bsHead[index++]=0x68;
		bsHead[index++]=commonV1.createCtrl((byte)0, (byte)0);
		
		GlCreate.createRtuAddr4P206(para.rtuAddr, bsHead, index);
		// createRtuAddr4P206 leaves index untouched, so the five address bytes are skipped here,
		// leaving index at 9 for the command code.
		index+=5;

		// When called from Cd_C0_Up, commandCode is the received up code, so the confirmation
		// carries the same code.
		ByteUtil.hex2Bytes(para.commandCode, bsHead, index);
		
		// 数据域
		index=0;
		// Seven data bytes: offset 0 is zero and offsets 1–6 are left for createTp. Merged with
		// the header, this gives 17 bytes before the CRC tail.
		byte[] bs=new byte[7];
		bs[index++]=0x00;
		GlCreate.createTp(bs, index);
		
		byte[] bytes=ByteUtil.bytesMerge(bsHead, bs);
		GlCreate.createLen(bytes); // 第1、2个字节在此处做校正（去掉前后4个字节，保留中间部分的字节数）
		byte[] bsTail=GlCreate.createCrcTail4P206(bytes);
		bytes=ByteUtil.bytesMerge(bytes, bsTail);
		
		return bytes;
	}
}
