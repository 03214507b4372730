/*
 * Builds the downlink frame for command code 55 and wraps it in a MidResultToRtu. doParse turns
 * the JSON parameter into a ComCd55Vo and rejects a page outside 1 to 8. It then appends a
 * three-byte body (controller type, project number, page) to the header and finishes the frame
 * with the length and checksum tail. parse copies the addressing and command fields onto the
 * result and flags it as expecting a reply.
 */
package com.dy.common.mw.protocol.p206V202404.parse;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.dy.common.mw.protocol.AnnotationCodeDown;
import com.dy.common.mw.protocol.CodeParse;
import com.dy.common.mw.protocol.CodeParseCallback;
import com.dy.common.mw.protocol.CodeParseParams;
import com.dy.common.mw.protocol.MidResult;
import com.dy.common.mw.protocol.MidResultToRtu;
import com.dy.common.mw.protocol.p206V202404.CodeV202404;
import com.dy.common.mw.protocol.p206V202404.ParseParamsForDownV202404;
import com.dy.common.mw.protocol.p206V202404.downVos.ComCd55Vo;
import com.dy.common.mw.protocol.p206V202404.parse.global.GlCreate;
import com.dy.common.util.ByteUtil;

/**
 * 标题: RTU=下行=读取IC卡详细信息<br/>
 * 功能: 创建报文（需要hex字符串时转换：src=ByteUtil.bytes2Hex(byte[] src,boolean space)）<br/>
 */
@AnnotationCodeDown(ifAny = "55")
public class Cd_55_Down implements CodeParse {

	/**
	 * 标题: RTU=下行=读取IC卡详细信息<br/>
	 * 功能: 创建报文（需要hex字符串时转换：src=ByteUtil.bytes2Hex(byte[] src,boolean space)）<br/>
	 * @param isLowPower 低功耗标识[true:是,空或false:否]
	 */
	@Override
	public MidResult[] parse(Boolean isLowPower,CodeParseParams params,CodeParseCallback callback)throws Exception{
		ParseParamsForDownV202404 para=(ParseParamsForDownV202404)params;
		// Any validation failure in doParse propagates as an exception, and no MidResultToRtu is
		// created.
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
		
		// The frame expects a reply, is not cached for offline terminals and is not sent first;
		// isQuickSend is only set for low-power terminals.
		midRs.hasResponse=true;
		midRs.maxSendTimes=null;
		midRs.isCachForOffLine=false;
		midRs.isSendFirst=false;
		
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
			String json=obj.toJSONString();
			// Serialising to a string and parsing back lets fastjson2 map the parameter keys onto
			// ComCd55Vo fields by name.
			ComCd55Vo cvo=JSON.parseObject(json,ComCd55Vo.class);
			// A null conversion result throws. A null page would also throw, with
			// NullPointerException, when unboxed in the range check that follows.
			if(cvo==null)throw new Exception("json转ComCd55Vo为null");
			
			//校验范围
			if(cvo.page<1||cvo.page>8)throw new Exception("ComCd55Vo的page取值不正确，正确取值范围是（1~9）");
			
			// By this point page is between 1 and 8 inclusive. Body order is controller type,
			// project number, page.
			byte[]bs=new byte[3];//3项
			int index=0;
			// The controller type hex string "1F" parses to 31 and is stored as byte 0x1F; a
			// non-hex string throws NumberFormatException.
			bs[index]=(byte)Integer.parseInt(cvo.controllerType,16);index++;
			// Only the low 8 bits of projectNo survive, so 256 would be sent as 0.
			bs[index]=cvo.projectNo.byteValue();index++;//项目号
			// The range check guarantees the page fits in one byte unchanged.
			bs[index]=cvo.page.byteValue();//页号
			bytes=ByteUtil.bytesMerge(bytes,bs);
			
			//创建报文长度
			GlCreate.createLen(bytes);
			//创建校验字节和尾部
			byte[]bsTail=GlCreate.createCrcTail(bytes);
			// createLen fills in the length in place, and the checksum is computed over the array
			// that includes it. Both must run after the body is merged and in this order.
			bytes=ByteUtil.bytesMerge(bytes,bsTail);
		}else throw new Exception("下行命令参数数据为null");
		
		return bytes;
	}
}
