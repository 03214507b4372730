/*
 * Builds the downlink B0 frame and wraps it in a MidResultToRtu. doParse assembles a 10-byte
 * header and a 9-byte data field and merges them. GlCreate then corrects the length bytes and a
 * CRC tail is appended. parse copies routing fields from the parameters and sets hasResponse to
 * true. It sets quick send only for low-power RTUs.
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

@AnnotationCodeDown(ifAny = {"B0"})
public class Cd_B0_Down implements CodeParse {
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
		midRs.hasResponse=true;
		midRs.maxSendTimes=null;
		midRs.isCachForOffLine=false;
		
		// A null isLowPower counts as false, and isQuickSend then keeps its default.
		if(isLowPower!=null && isLowPower) {
			midRs.isQuickSend=true;
		}
		
		return new MidResult[] {midRs};
	}
	
	public byte[] doParse(ParseParamsForDownV1 para) throws Exception {
		CommonV1 commonV1=new CommonV1();
		// Header layout by offset: 0 and 2 fixed, 1 a placeholder, 3 the control byte, 4–8 the RTU
		// address, 9 the command code.
		byte[] bsHead=new byte[10];
		
		byte index=0;
		bsHead[index++]=0x68;
		bsHead[index++]=0x00; // 第1、2个字节由组装时写入
		bsHead[index++]=0x68;
		bsHead[index++]=commonV1.createCtrl((byte)0, (byte)0);
		
		GlCreate.createRtuAddr4P206(para.rtuAddr, bsHead, index);
		// createRtuAddr4P206 does not move index, so it is advanced past the five address bytes
		// here, leaving 9.
		index+=5;

		// A two-character hex code such as "B0" fills exactly the last header byte.
		ByteUtil.hex2Bytes(para.commandCode, bsHead, index);
		
		// 数据域
		index=0;
		// Data field: offset 0 is 0xF0, offsets 1–2 are filled by createPw, and the remaining six
		// bytes are left for createTp.
		byte[] bs=new byte[9];
		bs[index++]=(byte)0xF0;
		GlCreate.createPw(bs, index);
		index+=2;
		GlCreate.createTp(bs, index);
		
		// The merged array is 19 bytes. createLen must run before createCrcTail4P206 because the
		// tail is computed from the array as it stands at that moment.
		byte[] bytes=ByteUtil.bytesMerge(bsHead, bs);
		GlCreate.createLen(bytes); // 第1、2个字节在此处做校正（去掉前后4个字节，保留中间部分的字节数）
		byte[] bsTail=GlCreate.createCrcTail4P206(bytes);
		bytes=ByteUtil.bytesMerge(bytes, bsTail);
		
		return bytes;
	}
}
