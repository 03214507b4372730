/*
 * Builds the downlink frame for command code 5B and wraps it in a MidResultToRtu. doParse appends
 * a two-byte body to the header: the controller type from a hex string and the project number,
 * both read from the JSON parameter. It then fills in the length and appends the checksum tail.
 * parse copies addressing and command fields onto the result and marks it as expecting a reply. A
 * null parameter throws instead of producing a result.
 */
package com.dy.common.mw.protocol.p206V202404.parse;

import com.alibaba.fastjson2.JSONObject;
import com.dy.common.mw.protocol.AnnotationCodeDown;
import com.dy.common.mw.protocol.CodeParse;
import com.dy.common.mw.protocol.CodeParseCallback;
import com.dy.common.mw.protocol.CodeParseParams;
import com.dy.common.mw.protocol.MidResult;
import com.dy.common.mw.protocol.MidResultToRtu;
import com.dy.common.mw.protocol.p206V202404.CodeV202404;
import com.dy.common.mw.protocol.p206V202404.ParseParamsForDownV202404;
import com.dy.common.mw.protocol.p206V202404.parse.global.GlCreate;
import com.dy.common.util.ByteUtil;

/**
 * 功能: 创建报文（需要hex字符串时转换：src=ByteUtil.bytes2Hex(byte[] src,boolean space)）<br/>
 */
@AnnotationCodeDown(ifAny = "5B")
public class Cd_5B_Down implements CodeParse {

	/**
	 * 功能: 创建报文（需要hex字符串时转换：src=ByteUtil.bytes2Hex(byte[] src,boolean space)）<br/>
	 * @param isLowPower 低功耗标识[true:是,空或false:否]
	 */
	@Override
	public MidResult[] parse(Boolean isLowPower,CodeParseParams params,CodeParseCallback callback)throws Exception{
		ParseParamsForDownV202404 para=(ParseParamsForDownV202404)params;
		// Any exception in doParse propagates, so no MidResultToRtu is built for bad parameters.
		byte[]bs=this.doParse(para);
		
		MidResultToRtu midRs=new MidResultToRtu();
		midRs.protocolName=para.protocolName;
		midRs.protocolVersion=para.protocolVersion;
		midRs.rtuResultSendWebUrl=para.rtuResultSendWebUrl;
		midRs.rtuAddr=para.rtuAddr;
		midRs.commandId=para.commandId;
		
		midRs.downCode=para.commandCode;//此时的code=RTU上受理前的code（非回写时的code）
		midRs.downCodeName=CodeV202404.getCodeName(para.commandCode);
		midRs.downBuffer=bs;
		midRs.downBufHex=ByteUtil.bytes2Hex(bs,true);
		
		// The frame expects a reply, is not cached for offline terminals and is not queued first;
		// maxSendTimes remains null.
		midRs.hasResponse=true;
		midRs.maxSendTimes=null;
		midRs.isCachForOffLine=false;
		midRs.isSendFirst=false;
		
		// isQuickSend is only touched when isLowPower is true.
		if(isLowPower!=null&&isLowPower)midRs.isQuickSend=true;//如果终端休眠时，能快速下发一次
		
		return new MidResult[] {midRs};
	}
	
	/**
	 * 创建报文
	 * @param para 数据参数
	 * @return 返回报文
	 * @throws Exception 异常
	 */
	public byte[] doParse(ParseParamsForDownV202404 para)throws Exception{
		byte[]bytes=GlCreate.createStart2Cd(para.rtuAddr,para.commandCode);//创建头部
		//创建body data域
		if(para.param!=null){
			JSONObject obj=(JSONObject)para.param;
			String controllerType=(String)obj.get("controllerType");//控制器类型：2位hex
			Integer projectNo=(Integer)obj.get("projectNo");//项目号：1个字节
			
			byte[]bs=new byte[2];//2项
			int index=0;
			// The controller type string "A1" parses to 161 and is stored as byte 0xA1. Values
			// above "FF" are truncated by the byte cast, and non-hex text throws
			// NumberFormatException.
			bs[index]=(byte)Integer.parseInt(controllerType,16);index++;
			// Only the low 8 bits of projectNo are kept, so 511 is sent as 0xFF. A null projectNo
			// throws NullPointerException.
			bs[index]=projectNo.byteValue();
			bytes=ByteUtil.bytesMerge(bytes,bs);
			
			//创建报文长度
			GlCreate.createLen(bytes);
			//创建校验字节和尾部
			byte[]bsTail=GlCreate.createCrcTail(bytes);
			// The length is written in place first, then the checksum is computed over the array
			// including it and appended. Any body change must precede both steps.
			bytes=ByteUtil.bytesMerge(bytes,bsTail);
		}else throw new Exception("下行命令参数数据为null");
		
		return bytes;
	}
}
