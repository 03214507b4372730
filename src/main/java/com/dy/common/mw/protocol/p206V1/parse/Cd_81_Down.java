/*
 * Builds the downstream frame for code 81, made of the 10-byte header, one data byte 0x00 and the
 * GlCreate tail. parse wraps it in a MidResultToRtu that expects no answer, allows one send, is
 * not cached while the RTU is offline and is flagged to be sent first. In low power mode it also
 * asks for a quick send.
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

@AnnotationCodeDown(ifAny = "81")
public class Cd_81_Down implements CodeParse {

	@Override
	public MidResult[] parse(Boolean isLowPower, CodeParseParams params,
			CodeParseCallback callback) throws Exception {
		
		ParseParamsForDownV1 para = (ParseParamsForDownV1)params;

		byte[] bs = doParse(para);
		
		MidResultToRtu midRs = new MidResultToRtu();
		
		midRs.rtuResultSendWebUrl = para.rtuResultSendWebUrl;
		
		midRs.protocolName = para.protocolName;
		midRs.protocolVersion = para.protocolVersion;
		midRs.rtuAddr = para.rtuAddr;
		midRs.commandId = para.commandId;
		midRs.downCode = para.commandCode;
		midRs.downCodeName = CodeV1.getCodeName(para.commandCode);
		midRs.downBuffer = bs;
		midRs.downBufHex = ByteUtil.bytes2Hex(bs, true);
		midRs.hasResponse = false;//暂时没有应答
		// The 6A, 6B and 6D builders leave this null because they expect an answer; this frame
		// expects none and is capped at one send.
		midRs.maxSendTimes = (byte)1;//发送的最大次数（如果有应答，收到应答后就不再发送）
		midRs.isCachForOffLine = false;//当离线时是否缓存(各类数据查询，和终端操作类不需要缓存)
		midRs.isSendFirst = true;
		
		// A null isLowPower is treated like false.
		if(isLowPower != null && isLowPower){
			//低功耗模式
			midRs.isQuickSend = true;//发送后立即断开
		}
		
		return new MidResult[]{midRs};
	}
	
	/**
	 * The header is laid out as in the other builders: 0x68, the length, 0x68, the control byte,
	 * the address in bytes 4 to 8 and the code in byte 9. A payload byte follows the header.
	 */
	public byte[] doParse(ParseParamsForDownV1 para) throws Exception {
		
		CommonV1 commonV1 = new CommonV1();

		//-------------

		byte[] bsHead = new byte[10];//帧头10个字节
		byte index = 0;
		bsHead[index++] = (byte)0x68;
		bsHead[index++] = (byte)0x00;//len暂时为0，后面计算
		bsHead[index++] = (byte)0x68;
		bsHead[index++] = commonV1.createCtrl((byte)0, (byte)0);//控制域
		GlCreate.createRtuAddr4P206(para.rtuAddr, bsHead, index);//表地址
		// The address helper cannot advance this local index, so it moves here from 4 to 9.
		index += 5;
		ByteUtil.hex2Bytes(para.commandCode, bsHead, index); 
		
		byte[] bs = new byte[] {0x00};
		// The 0x00 byte is appended before createLen runs, so the computed length includes it; the
		// frame is 10 + 1 bytes plus the tail.
		byte[] bytes = ByteUtil.bytesMerge(bsHead, bs);
		
		//-----------
		
		//计算长度
		GlCreate.createLen(bytes);
		
		//-----------
		
		//-----------
		//结尾处理
		byte[] bsTail = GlCreate.createCrcTail4P206(bytes);
		// The tail is computed after the length is set, so it covers the header and the data byte
		// with the final length value.
		bytes = ByteUtil.bytesMerge(bytes, bsTail);
		//-----------
		return bytes;
	}
}
