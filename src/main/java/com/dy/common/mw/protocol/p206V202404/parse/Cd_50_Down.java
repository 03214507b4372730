/*
 * Builds the downlink frame for command code 50 and wraps it in a MidResultToRtu for the sender.
 * parse casts the generic parameters, has doParse assemble the header, a two-byte body, the length
 * and the checksum tail, and then copies the addressing and command fields onto the result. The
 * body holds the controller type and the project number, both read from the JSON parameter object.
 * A null parameter throws before any result is built.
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
@AnnotationCodeDown(ifAny = "50")
public class Cd_50_Down implements CodeParse {

	/**
	 * 功能: 创建报文（需要hex字符串时转换：src=ByteUtil.bytes2Hex(byte[] src,boolean space)）<br/>
	 * @param isLowPower 低功耗标识[true:是,空或false:否]
	 */
	@Override
	public MidResult[] parse(Boolean isLowPower,CodeParseParams params,CodeParseCallback callback)throws Exception{
		ParseParamsForDownV202404 para=(ParseParamsForDownV202404)params;
		// doParse throws when para.param is null, so a command without parameters never reaches
		// the result-building steps below.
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
		
		// The frame is marked as expecting a reply, not cached for offline terminals and not
		// queued first; maxSendTimes stays null.
		midRs.hasResponse=true;
		midRs.maxSendTimes=null;
		midRs.isCachForOffLine=false;
		midRs.isSendFirst=false;
		
		// isQuickSend is only set when isLowPower is true; a null or false flag leaves it at its
		// default.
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
			// The controller type arrives as a hex string: "0A" parses to 10 and is stored as byte
			// 0x0A. A null or non-hex value throws NumberFormatException.
			bs[index]=(byte)Integer.parseInt(controllerType,16);index++;
			// byteValue keeps only the low 8 bits, so a project number of 300 is sent as 44. A
			// missing projectNo throws NullPointerException.
			bs[index]=projectNo.byteValue();
			bytes=ByteUtil.bytesMerge(bytes,bs);
			
			//创建报文长度
			GlCreate.createLen(bytes);
			//创建校验字节和尾部
			byte[]bsTail=GlCreate.createCrcTail(bytes);
			// Order matters: the length is written into bytes in place after the body is merged,
			// and the checksum tail is computed over that finished array. Any change to the body
			// must come before both steps.
			bytes=ByteUtil.bytesMerge(bytes,bsTail);
		}else throw new Exception("下行命令参数数据为null");
		
		return bytes;
	}
}
