/*
 * Builds the downlink frame for command B0 and wraps it in a MidResultToRtu that expects a
 * response. doParse writes the same 11-byte header as the other down commands, then a 9-byte body:
 * mode byte 0xF0, a 2-byte password from createPw and the time written by createTp. It then sets
 * the length and appends the CRC tail; parse only adds routing and command fields from the params.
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

/**
 * 0xB0命令
 */
@AnnotationCodeDown(ifAny="B0")
public class Cd_B0_Down implements CodeParse {

	@Override
	public MidResult[] parse(Boolean isLowPower, CodeParseParams params, CodeParseCallback callback) throws Exception {
		//参数
		ParseParamsForDownV2 para = (ParseParamsForDownV2)params;
		
		
		//数据
		byte[] bs = doParse(para);
		
		
		MidResultToRtu midRs = new MidResultToRtu();
		//中间结果
		{
			midRs.rtuResultSendWebUrl = para.rtuResultSendWebUrl;
			
			//public
			midRs.protocolName = para.protocolName;
			midRs.protocolVersion = para.protocolVersion;
			midRs.rtuAddr = para.rtuAddr;
			midRs.commandId = para.commandId;
			midRs.downCode = para.commandCode;
			midRs.downCodeName = CodeV2.getCodeName(para.commandCode);
			//for MidResultToRtu
			midRs.downBuffer = bs;
			midRs.downBufHex = ByteUtil.bytes2Hex(bs, true);
			midRs.hasResponse = true;
			midRs.maxSendTimes = null;
			midRs.isCachForOffLine = false;
			// Quick send is set only for an explicit true; a null isLowPower counts as false.
			if( isLowPower!=null && isLowPower ) {
				midRs.isQuickSend=true;
			}
		}
		
		return new MidResult[] {midRs};
	}

	public byte[] doParse(ParseParamsForDownV2 para) throws Exception {
		byte index;
		CommonV2 common = new CommonV2();

		//包头
		{
			byte[] bsHead = new byte[11];
			index = GlCreate.createHead(para.protocolVersion, bsHead);
			//控制域
			index++;
			bsHead[index] = common.createCtrl((byte)0, (byte)0);
			//RTU地址
			index++;
			GlCreate.createRtuAddr4P206(para.rtuAddr, bsHead, index);
			
			index += 5;
			//命令码
			ByteUtil.hex2Bytes(para.commandCode, bsHead, index);
			
			
			byte[] bs = new byte[9];
			index = 0;
			//上传模式
			bs[index++] = (byte)0xF0;
			//密码
			GlCreate.createPw(bs, index);
			// The body is 9 bytes: 1 mode byte plus 2 password bytes leave 6 bytes from offset 3
			// for createTp.
			index += 2;
			//上传时间
			GlCreate.createTp(bs, index);
			
			
			byte[] bytes = ByteUtil.bytesMerge(bsHead, bs);
			// Length is set over header and body before the CRC tail is computed over those same
			// bytes.
			GlCreate.createLen(bytes);

			byte[] bsTail = GlCreate.createCrcTail4P206(bytes);
			bytes = ByteUtil.bytesMerge(bytes, bsTail);

			return bytes;
		}
	}
	
}
