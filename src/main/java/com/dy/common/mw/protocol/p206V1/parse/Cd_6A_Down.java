/*
 * Builds the downstream frame for code 6A, which has no payload: a 10-byte header followed by the
 * tail from GlCreate. parse wraps the frame bytes and their hex form in a MidResultToRtu that
 * expects an answer, leaves the maximum send count unset and is not cached while the RTU is
 * offline. In low power mode it also marks the send as quick, so the link is dropped right after
 * sending.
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

@AnnotationCodeDown(ifAny = "6A")
public class Cd_6A_Down implements CodeParse {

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
		midRs.hasResponse = true;
		midRs.maxSendTimes = null;//发送的最大次数（如果有应答，收到应答后就不再发送）
		midRs.isCachForOffLine = false;//当离线时是否缓存(各类数据查询，和终端操作类不需要缓存)
		
		// isLowPower is a Boolean and may be null; null is treated like false, which leaves
		// isQuickSend at its default.
		if(isLowPower != null && isLowPower){
			//低功耗模式
			midRs.isQuickSend = true;//发送后立即断开
		}
		
		return new MidResult[]{midRs};
	}

	/**
	 * Header layout: start byte 0x68, a length byte, 0x68 again, the control byte, five address
	 * bytes at indexes 4 to 8, and the command code at index 9.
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
		// createRtuAddr4P206 receives the index by value and cannot advance it, so it is moved
		// past the five address bytes here: 4 + 5 = 9.
		index += 5;
		ByteUtil.hex2Bytes(para.commandCode, bsHead, index); 
		
		byte[] bytes = bsHead;
		
		//-----------
		
		//计算长度
		GlCreate.createLen(bytes);
		
		//-----------
		
		//-----------
		//结尾处理
		byte[] bsTail = GlCreate.createCrcTail4P206(bytes);
		// The length is filled in before the tail is built, so the tail covers the finished header
		// and not the zero placeholder; the merged array is header plus tail.
		bytes = ByteUtil.bytesMerge(bytes, bsTail);
		//-----------
		return bytes;
	}
	
}
