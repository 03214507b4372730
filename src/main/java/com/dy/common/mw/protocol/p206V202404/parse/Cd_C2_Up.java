/*
 * Decodes an RTU-reported C2 valve-control frame, logs it, and answers with a confirmation frame.
 * parse has doParse fill a DataCdC2Vo inside the DataV202404 held by para.data. It then builds the
 * confirmation by passing that same object to Cd_C2_Down.doParse and hands the object to the
 * callback. When the reported valve operation succeeded, it also sends a valve-state notification.
 * The returned array puts the confirmation before the parsed report.
 */
package com.dy.common.mw.protocol.p206V202404.parse;

import com.dy.common.mw.protocol.AnnotationCodeUp;
import com.dy.common.mw.protocol.CodeParse;
import com.dy.common.mw.protocol.CodeParseCallback;
import com.dy.common.mw.protocol.CodeParseParams;
import com.dy.common.mw.protocol.Data;
import com.dy.common.mw.protocol.MidResult;
import com.dy.common.mw.protocol.MidResultFromRtu;
import com.dy.common.mw.protocol.MidResultToRtu;
import com.dy.common.mw.protocol.p206V202404.CodeV202404;
import com.dy.common.mw.protocol.p206V202404.CommonV202404;
import com.dy.common.mw.protocol.p206V202404.DataV202404;
import com.dy.common.mw.protocol.p206V202404.ParseParamsForDownV202404;
import com.dy.common.mw.protocol.p206V202404.ParseParamsForUpV202404;
import com.dy.common.mw.protocol.p206V202404.parse.global.GlParse;
import com.dy.common.mw.protocol.p206V202404.upVos.DataCdC2Vo;
import com.dy.common.mw.protocol.rtuState.ValveStateInfo;
import com.dy.common.util.ByteUtil;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * 协议2.0 通断阀控制  rtu上行数据解析 (rtu->服务器)
 */
@AnnotationCodeUp(ifAny = "C2")
public class Cd_C2_Up implements CodeParse{
	private static final Logger log = LogManager.getLogger(Cd_C2_Up.class);

	@Override
	public MidResult[] parse(Boolean isLowPower, CodeParseParams params, CodeParseCallback callback) throws Exception {
		ParseParamsForUpV202404 para = (ParseParamsForUpV202404)params;
		
		// When the computed data length is not positive, doParse is skipped and para.data keeps
		// whatever sub-data it already had.
		int bsLen = new CommonV202404().parseDataLen4P202404(para.upBuffer);
		if(bsLen > 0)
			this.doParse(para.upBuffer, bsLen, para.upCode, para.data);//解析数据
		
		log.info("\n分析上行数据<"+CodeV202404.getCodeName(para.upCode)+" RTU地址="+para.rtuAddr+">:\n"+para.data.toString());
		
		MidResultFromRtu midRs = new MidResultFromRtu();
		midRs.protocolName = para.protocolName;
		midRs.protocolVersion = para.protocolVersion;
		midRs.rtuAddr = para.rtuAddr;
		midRs.upCode = para.upCode;
		midRs.upHex = para.upHex;
		midRs.upBuffer = para.upBuffer;
		midRs.data = para.data;
		
		// true marks this result as a report sent by the RTU on its own, as the confirmation below
		// assumes.
		midRs.reportOrResponse_trueOrFalse = true; //为上报
		
		
		//--------组织下发给rtu确认收到指令----------------------
		String confirmComCode = para.upCode;//rtu需要服务器确认收到的命令码 (rtu自动上报的命令码)
		
		ParseParamsForDownV202404 downCpParams = new ParseParamsForDownV202404();
		// The parsed DataCdC2Vo becomes the down parameter, so the reply echoes its controller
		// type and project number. With no sub-data the parameter is null and Cd_C2_Down.doParse
		// throws.
		downCpParams.setValue(null, "p206V202404", para.protocolVersion, para.rtuAddr, 
				"999999999", confirmComCode, para.data.subData == null?null:((DataV202404)para.data.subData).subData, null);
		byte[] data = new Cd_C2_Down().doParse(downCpParams);//下行数据
		
		MidResultToRtu confirmCommand = new MidResultToRtu();
		confirmCommand.protocolName = para.protocolName;
		confirmCommand.protocolVersion = para.protocolVersion;
		confirmCommand.rtuAddr = para.rtuAddr;
		confirmCommand.commandId = "999999999";//上报处理不存缓存库，故commandId用什么都ok
		confirmCommand.downCode = confirmComCode;
		confirmCommand.downCodeName = CodeV202404.getCodeName(confirmComCode);
		confirmCommand.downBuffer = data;
		confirmCommand.downBufHex = ByteUtil.bytes2Hex(data, true);
		confirmCommand.hasResponse = false;
		confirmCommand.maxSendTimes = (byte)1;//下发1次
		confirmCommand.isCachForOffLine = false;//不缓存，（只是通知rtu，服务器收到消息即可）
		confirmCommand.isSendFirst = true;
		
		if(isLowPower != null && isLowPower)
			confirmCommand.isQuickSend = true;
		//--------组织下发给rtu确认收到指令----------------------
		
		//处理报警信息
		callback.callback(midRs.reportOrResponse_trueOrFalse, para.data.subData == null?null:((DataV202404)para.data.subData).subData);
		
		//阀状态自动上报
		if(para.data != null && para.data.getSubData() != null){
			DataCdC2Vo subData = (DataCdC2Vo)((DataV202404)para.data.getSubData()).subData;
			if(subData.opType2.byteValue() == 0X00 && subData.success == true){
				callback.notify(new ValveStateInfo(true));
			}else if(subData.opType2.byteValue() == 0X01 && subData.success == true){
				callback.notify(new ValveStateInfo(false));
			}
		}
					
		return new MidResult[]{confirmCommand, midRs};
	}
	
	protected void doParse(byte[] bs, int bsLen, String dataCode, Data data) throws Exception {
		DataV202404 dataSub = (DataV202404)data.getSubData();
		DataCdC2Vo cdData = new DataCdC2Vo(CodeV202404.getCodeName(dataCode));
		dataSub.subData = cdData;
		
		// This matches the 13-byte header GlCreate.createStart2Cd builds: start, length, start,
		// control, 8 address bytes, command.
		int index = 13;//跳到数据域
		
		// Stored as hex text, which Cd_C2_Down parses back with radix 16.
		cdData.controllerType = ByteUtil.bytes2Hex(bs, false,index, 1);//控制器型号
		index += 1;
		
		// The project number is read unsigned, so a byte of 0xC8 gives 200.
		cdData.projectNo = (bs[index] & 0xFF);//项目编号
		index += 1;
		
		index += 1;//跳过 控制操作类型  为0X00表示阀门操作，为0X01表示采控器操作
		
		cdData.opType1 = bs[index];//控制操作类型 当控制操作类型 = 0X00时， 该项为阀门操作类型
		index += 1;
		
		cdData.opType2 = bs[index];//阀门操作标签 当控制操作类型 = 0X00时， 该项为阀门操作标签 0X00表示开阀，0X01表示关阀
		index += 1;
		
		//操作结果
		byte result = bs[index];
		// Only exactly 0x01 means success; any other byte, including 0x00, gives false.
		if(result == 0X01){
			cdData.success = true;//成功
		}else{
			cdData.success = false;
		}
		index += 1;
		
		//工单号
		cdData.orderNo = ByteUtil.BCD2String_BE(bs, index, index+7);
		// The order number spans bytes 19 to 26 as BCD, so the index moves by 8.
		index += 8;
		
		//rtu当前时间 6byte
		cdData.rtuDt = GlParse.parseRtuDt(bs, index);
		// After the 6-byte RTU time the index is 33, where the alarm and state fields begin.
		index += 6;
		
		//报警标志位(G1)、电池工作状态(G2)、阀门当前状态(G3)、通信信号强度(G4)、设备电池剩余电量（G5）、RTU供电异常（G6）、MBUS表（G7）故障码
		//、IC卡模块（G8）故障、流量计（G9）故障、其它故障（G10）
		GlParse.parseAlarmAndState(bs, index, cdData);
	}

}
