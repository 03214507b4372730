/*
 * Encodes the downlink frame for code 02 and wraps it in one MidResultToRtu. doParse builds the
 * frame head from the RTU address and code, then appends three data bytes taken from a DataCd02Vo:
 * controller type, project number and status. It then writes the length and appends the CRC tail.
 * Cd_02_Up calls doParse directly to build its echo reply from the values it has just parsed.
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
import com.dy.common.mw.protocol.p206V202404.upVos.DataCd02Vo;
import com.dy.common.util.ByteUtil;

/**
 * @Description: Down 02
 */
@AnnotationCodeDown(ifAny = "02")
public class Cd_02_Down implements CodeParse {
	/**
	 * Wraps the encoded frame as a one-shot command with hasResponse false, maxSendTimes 1, no
	 * offline caching and isSendFirst true. isQuickSend is set only for low-power RTUs and
	 * otherwise keeps its default.
	 */
	@Override
	public MidResult[] parse(Boolean isLowPower, CodeParseParams params, CodeParseCallback callback) throws Exception {
		ParseParamsForDownV202404 para = (ParseParamsForDownV202404)params;
		byte[] bs = doParse(para);
		
		MidResultToRtu midRs = new MidResultToRtu();
		midRs.protocolName 				= para.protocolName;
		midRs.protocolVersion 			= para.protocolVersion;
		midRs.rtuResultSendWebUrl	 	= para.rtuResultSendWebUrl;
		
		midRs.rtuAddr 					= para.rtuAddr;
		midRs.commandId 				= para.commandId;
		
		midRs.downCode					= para.commandCode;
		midRs.downCodeName				= CodeV202404.getCodeName(para.commandCode);
		midRs.downBuffer				= bs;
		midRs.downBufHex				= ByteUtil.bytes2Hex(bs, true);
		midRs.hasResponse				= false;
		
		midRs.maxSendTimes				= (byte)1;
		midRs.isCachForOffLine			= false;
		midRs.isSendFirst				= true;
		
		if(isLowPower != null && isLowPower) midRs.isQuickSend = true;
		
		return new MidResult[] {midRs};
	}

	/**
	 * The parameter must be a DataCd02Vo; any other type fails the cast with a ClassCastException.
	 */
	public byte[] doParse(ParseParamsForDownV202404 para) throws Exception {
		byte[] bytes = GlCreate.createStart2Cd(para.rtuAddr, para.commandCode);
		
		if(para.param == null) throw new Exception("下行命令参数数据为null");
		DataCd02Vo cdData = (DataCd02Vo)para.param;
		// The data field is exactly three bytes: controller type at 0, project number at 1 and
		// status at 2.
		byte[] bs = new byte[3];
		int index = 0;
		// 控制器类型
		bs[index] = (byte)Integer.parseInt(cdData.controllerType, 16);
		index = index + 1;
		// 项目号
		bs[index] = cdData.projectNo.byteValue();
		index = index + 1;
		// 状态
		bs[index] = (byte)Integer.parseInt(cdData.getStatus(), 16);
		// Only the data bytes are merged here; the length is written next and the CRC is computed
		// last, so the CRC covers the finished length field.
		bytes = ByteUtil.bytesMerge(bytes, bs);
		
		// The return value is not used, so createLen must act on the array itself.
		GlCreate.createLen(bytes);
		
		byte[] bsTail = GlCreate.createCrcTail(bytes);
		bytes = ByteUtil.bytesMerge(bytes, bsTail);
		return bytes;
	}
	
	/**
	 * Builds a frame for a fixed address and code 02 and prints it twice, passing true and then
	 * false as the bytes2Hex flag.
	 */
	public static void main(String[] args) throws Exception {
		ParseParamsForDownV202404 p = new ParseParamsForDownV202404();
		p.commandCode = "02";
		p.rtuAddr = "9672950001";
		
		Cd_02_Down obj = new Cd_02_Down();
		byte[] bs = obj.doParse(p);
		
		String hex1 = ByteUtil.bytes2Hex(bs, true);
		String hex2 = ByteUtil.bytes2Hex(bs, false);
		System.out.println(hex1);
		System.out.println(hex2);
	}
}
