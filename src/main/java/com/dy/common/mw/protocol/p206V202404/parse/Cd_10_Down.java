/*
 * Encodes the downlink set command 10, which sends a new RTU address together with password and
 * response-delay fields. The parameter arrives as a fastjson JSONObject and becomes a ComCd10Vo by
 * being serialized and parsed again. doParse places a 17-byte data field after the frame head,
 * sets the length and appends the CRC tail. parse wraps the frame as a command that expects an
 * answer from the RTU.
 */
package com.dy.common.mw.protocol.p206V202404.parse;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.alibaba.fastjson2.JSONWriter;
import com.dy.common.mw.protocol.AnnotationCodeDown;
import com.dy.common.mw.protocol.CodeParse;
import com.dy.common.mw.protocol.CodeParseCallback;
import com.dy.common.mw.protocol.CodeParseParams;
import com.dy.common.mw.protocol.MidResult;
import com.dy.common.mw.protocol.MidResultToRtu;
import com.dy.common.mw.protocol.p206V202404.CodeV202404;
import com.dy.common.mw.protocol.p206V202404.ParseParamsForDownV202404;
import com.dy.common.mw.protocol.p206V202404.downVos.ComCd10Vo;
import com.dy.common.mw.protocol.p206V202404.parse.global.GlCreate;
import com.dy.common.util.ByteUtil;

/**
 * @Description: Down 10 (设置)
 */
@AnnotationCodeDown(ifAny = "10")
public class Cd_10_Down implements CodeParse {
	/**
	 * Unlike code 02, this frame sets hasResponse true, leaves maxSendTimes null and sets
	 * isSendFirst false.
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
		midRs.hasResponse				= true;
		
		midRs.maxSendTimes				= null;
		midRs.isCachForOffLine			= false;
		midRs.isSendFirst				= false;
		
		if(isLowPower != null && isLowPower) midRs.isQuickSend = true;
		
		return new MidResult[] {midRs};
	}

	public byte[] doParse(ParseParamsForDownV202404 para) throws Exception {
		byte[] bytes = GlCreate.createStart2Cd(para.rtuAddr, para.commandCode);
		
		if(para.param == null) throw new Exception("下行命令参数数据为null");
		// A param of any other type fails this cast.
		JSONObject obj = (JSONObject)para.param;
		String json = obj.toJSONString(new JSONWriter.Feature[0]);
		ComCd10Vo cvo = JSON.parseObject(json, ComCd10Vo.class);
		if(cvo == null) {
			throw new Exception("json转ComCd10Vo为null");
		}
		
		// The 17 bytes are 1 controller type, 1 project number, 8 address, 2 password, 4 delay and
		// 1 sign byte, at offsets 0, 1, 2–9, 10–11, 12–15 and 16.
		byte[] bs = new byte[17];
		int index = 0;
		// 控制器类型
		bs[index] = (byte)Integer.parseInt(cvo.controllerType, 16);
		index = index + 1;
		// 项目号
		bs[index] = cvo.projectNo.byteValue();
		index = index + 1;
		// RTU新的地址
		GlCreate.createRtuAddr(cvo.rtuNewAddr, bs, index);
		index = index + 8;
		// 密码
		GlCreate.createPw(bs, index);
		index = index + 2;
		// 数据到达后的响应延迟时长
		GlCreate.createS2D(bs, index);
		index = index + 4;
		// 数据到达后的响应正负域
		bs[index] = (byte)0;
		bytes = ByteUtil.bytesMerge(bytes, bs);
		
		GlCreate.createLen(bytes);
		
		byte[] bsTail = GlCreate.createCrcTail(bytes);
		bytes = ByteUtil.bytesMerge(bytes, bsTail);
		return bytes;
	}
}
