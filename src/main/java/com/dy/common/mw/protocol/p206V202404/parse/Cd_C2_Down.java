/*
 * Builds the server-to-RTU frame for command C2 and wraps it in a single send result. parse
 * delegates to doParse. doParse takes the 13-byte header from GlCreate, appends a two-byte payload
 * from the DataCdC2Vo parameter, fills the length byte, then adds the CRC and tail. Cd_C2_Up
 * reuses doParse to build its confirmation reply.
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
import com.dy.common.mw.protocol.p206V202404.upVos.DataCdC2Vo;
import com.dy.common.util.ByteUtil;

/**
 * 协议2.0 通断阀控制 服务器下行数据解析   (服务器->rtu)
 */
@AnnotationCodeDown(ifAny = "C2")
public class Cd_C2_Down implements CodeParse{

	@Override
	public MidResult[] parse(Boolean isLowPower, CodeParseParams params, CodeParseCallback callback) throws Exception {
		ParseParamsForDownV202404 para = (ParseParamsForDownV202404)params;
		byte[] bs = doParse(para);
		
		MidResultToRtu midRs = new MidResultToRtu();

		midRs.protocolName = para.protocolName;
		midRs.protocolVersion = para.protocolVersion;
		midRs.rtuResultSendWebUrl = para.rtuResultSendWebUrl;
		midRs.rtuAddr = para.rtuAddr;
		midRs.commandId = para.commandId;
		
		midRs.downCode = para.commandCode;
		midRs.downCodeName = CodeV202404.getCodeName(para.commandCode);
		midRs.downBuffer = bs;
		midRs.downBufHex = ByteUtil.bytes2Hex(bs, true);
		
		midRs.hasResponse = false;
		midRs.maxSendTimes = (byte)1;
		midRs.isCachForOffLine = false;
		midRs.isSendFirst = true;
		
		// A null isLowPower counts as false, so quick send stays unset.
		if(isLowPower != null && isLowPower)
			midRs.isQuickSend = true;
		
		return new MidResult[]{midRs};
	}
	
	
	/**
	 * 下行解析
	 * @param para
	 * @return
	 */
	public byte[] doParse(ParseParamsForDownV202404 para) throws Exception {
		//生成起始码+数据长度+控制域+地址域+命令
		byte[] bytes = GlCreate.createStart2Cd(para.rtuAddr, para.commandCode);
		
		// A null parameter throws, so every C2 down frame carries the two payload bytes.
		if(para.param != null){
			//取出参数
			DataCdC2Vo cdData = (DataCdC2Vo)para.param;
			
			byte[] bs = new byte[2];
			// controllerType is hex text, e.g. "1A" gives 26 and so byte 0x1A.
			bs[0] = (byte) Integer.parseInt(cdData.controllerType, 16);//控制器型号
			bs[1] = cdData.projectNo.byteValue();//项目编号
			//和起始码、地址域、命令合并
			bytes = ByteUtil.bytesMerge(bytes, bs);
			
			//生成长度信息
			GlCreate.createLen(bytes);
			
			//拼接上CRC与尾码
			byte[] bsTail = GlCreate.createCrcTail(bytes);
			// Example: header 13 + payload 2 = 15 bytes, so the length byte is 12 and the CRC
			// covers bytes 3 to 14; adding CRC and 0x16 gives 17 bytes.
			bytes = ByteUtil.bytesMerge(bytes, bsTail);
			return bytes;
		}else{
			throw new Exception("下行命令参数数据为null");
		}
	}

}
