/*
 * Handles an uplink C0 frame, which per the class comment is either a query reply or an
 * unsolicited valve report. doParse decodes flow, pressure, voltage, signal, alarm, state, price
 * and time into a DataCdC0Vo held by the DataV1 in para.data. parse builds the MidResultFromRtu
 * flagged true. It reuses Cd_C0_Down.doParse to create a confirmation frame with the same code. It
 * then calls the result callback and notifies any valve state. It returns the confirmation first
 * and the parsed result second.
 */
package com.dy.common.mw.protocol.p206V1.parse;

import com.dy.common.mw.protocol.AnnotationCodeUp;
import com.dy.common.mw.protocol.CodeParse;
import com.dy.common.mw.protocol.CodeParseCallback;
import com.dy.common.mw.protocol.CodeParseParams;
import com.dy.common.mw.protocol.Data;
import com.dy.common.mw.protocol.MidResult;
import com.dy.common.mw.protocol.MidResultFromRtu;
import com.dy.common.mw.protocol.MidResultToRtu;
import com.dy.common.mw.protocol.p206V1.CodeV1;
import com.dy.common.mw.protocol.p206V1.CommonV1;
import com.dy.common.mw.protocol.p206V1.DataV1;
import com.dy.common.mw.protocol.p206V1.ParseParamsForDownV1;
import com.dy.common.mw.protocol.p206V1.ParseParamsForUpV1;
import com.dy.common.mw.protocol.p206V1.parse.global.GlParse;
import com.dy.common.mw.protocol.p206V1.upVos.DataCdC0Vo;
import com.dy.common.mw.protocol.rtuState.ValveStateInfo;
import com.dy.common.util.ByteUtil;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * 此命令即可能为服务器主动查询的应答，也可能为阀门状态主动上报
 */
@AnnotationCodeUp(ifAny= {"C0"})
public class Cd_C0_Up implements CodeParse {
	private static final Logger log = LogManager.getLogger(Cd_C0_Up.class);

	public MidResult[] parse(Boolean isLowPower,CodeParseParams params,CodeParseCallback callback) throws Exception {
		ParseParamsForUpV1 para=(ParseParamsForUpV1)params;
		int bsLen=new CommonV1().parseDataLen4P206(para.upBuffer);
		if(bsLen > 0)
			doParse(para.upBuffer,bsLen,para.upCode,para.data);
		
		log.info("\n分析命令应答数据<" + CodeV1.getCodeName(para.upCode) + " RTU地址=" + para.rtuAddr +">:\n" + para.data.toString());
		MidResultFromRtu midRs=new MidResultFromRtu();
		midRs.protocolName=para.protocolName;
		midRs.protocolVersion=para.protocolVersion;
		midRs.rtuAddr=para.rtuAddr;
		midRs.upCode=para.upCode;
		midRs.upHex=para.upHex;
		midRs.upBuffer=para.upBuffer;
		midRs.data=para.data;
		// Set to true here, unlike the A2 reply handler; the callback receives this same value.
		midRs.reportOrResponse_trueOrFalse=true;
		
		// 服务端需要给rtu返回一个确认数据
		String confirmComCode=para.upCode;
		ParseParamsForDownV1 downCpParams=new ParseParamsForDownV1();
		// The fixed command id "999999999" is used both for building the frame and on
		// confirmCommand. The web URL and the remaining parameters stay null.
		downCpParams.setValue(null, "p206V1", para.protocolVersion, para.rtuAddr, "999999999", confirmComCode, null, null);
		// The frame comes from Cd_C0_Down.doParse. The wrapper is filled by hand with the same
		// send-once, send-first, no-response settings as Cd_C0_Down.parse.
		byte[] data=new Cd_C0_Down().doParse(downCpParams);
		MidResultToRtu confirmCommand=new MidResultToRtu();
		confirmCommand.protocolName=para.protocolName;
		confirmCommand.protocolVersion=para.protocolVersion;
		confirmCommand.rtuAddr=para.rtuAddr;
		confirmCommand.commandId="999999999";
		confirmCommand.downCode=confirmComCode;
		confirmCommand.downCodeName=CodeV1.getCodeName(confirmComCode);
		confirmCommand.downBuffer=data;
		confirmCommand.downBufHex=ByteUtil.bytes2Hex(data,true);
		confirmCommand.hasResponse=false;
		confirmCommand.maxSendTimes=(byte)1;
		confirmCommand.isCachForOffLine=false;
		confirmCommand.isSendFirst=true;
		if(isLowPower!=null && isLowPower) {
			confirmCommand.isQuickSend=true;
		}
		
		// 结果回调
		callback.callback(midRs.reportOrResponse_trueOrFalse, para.data.subData==null ? null : ((DataV1)para.data.subData).subData);

		// 状态回调
		if(para.data!=null && para.data.getSubData()!=null) {
			// The cast relies on doParse having stored a DataCdC0Vo in the DataV1.
			DataCdC0Vo cdData=(DataCdC0Vo)((DataV1)para.data.getSubData()).subData;
			if(cdData.stateVo!=null && cdData.stateVo.valveState!=null) {
				// The flag passed is true for any valve state byte other than 1: a value of 1
				// gives false, while 0 or 2 give true.
				callback.notify(new ValveStateInfo(cdData.stateVo.valveState.byteValue()!=1));
			}
		}
		
		// The confirmation is placed before the parsed result in the returned array.
		return new MidResult[] {confirmCommand,midRs};
	}
	
	protected void doParse(byte[] bs,int bsLen,String dataCode,Data data) throws Exception {
		DataV1 dV1=(DataV1)data.getSubData();
		
		DataCdC0Vo cdData=new DataCdC0Vo();
		dV1.subData=cdData;

		// All section flags are fixed to true, so every section is always decoded and every offset
		// below is constant.
		boolean hasWaterAmount=true;
		boolean hasWaterPress=true;
		boolean hasEleVolt=true;
		boolean hasSignal=true;
		boolean hasAlarmStatus=true;
		
		// 命令标识
		short index=10;
		// The two bytes at offsets 10–11 are read but not used; they only move index to 12.
		byte tmpBt1=bs[index++];
		byte tmpBt2=bs[index++];

		// 数据域
		if(hasWaterAmount) {
			// BCD2Int_LE takes an inclusive end, so each amount spans five bytes. The three
			// amounts span offsets 12–16, 17–21 and 22–26. The instant amount keeps three decimals
			// (BCD 12345 gives 12.345), while the total and loss amounts keep two.
			int tpInt=ByteUtil.BCD2Int_LE(bs, index,index+4);
			cdData.instantAmount=tpInt / 1000.0D;
			index+=5;
			
			tpInt=ByteUtil.BCD2Int_LE(bs, index,index+4);
			cdData.totalAmount=tpInt / 100.0D;
			index+=5;
			
			tpInt=ByteUtil.BCD2Int_LE(bs, index,index+4);
			cdData.lossAmount=tpInt / 100.0D;
			index+=5;
		}
		
		if(hasWaterPress) {
			// Pressure takes four bytes at offsets 27–30 and is divided by 100, so 1234 gives
			// 12.34.
			int tpInt=ByteUtil.BCD2Int_LE(bs, index,index+3);
			cdData.waterPress=tpInt / 100.0D;
			index+=4;
		}
		
		if(hasEleVolt) {
			// Voltage takes offsets 31–32 and is divided by 100.
			int tpInt=ByteUtil.BCD2Int_LE(bs, index,index+1);
			cdData.batteryVolt=tpInt / 100.0D;
			index+=2;
		}
		
		if(hasSignal) {
			// Signal is the single byte at offset 33, decoded as BCD and kept unscaled, so 0x25
			// gives 25.
			int tpInt=ByteUtil.BCD2Int_LE(bs, index,index);
			cdData.signalValue=tpInt;
			index++;
		}
		
		if(hasAlarmStatus) {
			// Alarm bits are at offsets 34–35 and state bits at offsets 36–37. The state's
			// valveState drives the notify call in parse.
			cdData.alarmVo=GlParse.parseAlarm(bs, index);
			index+=2;
			
			cdData.stateVo=GlParse.parseState(bs, index);
			index+=2;
		}

		// Water price is at offsets 38–39, with BCD 1234 giving 12.34. The RTU time stamp then
		// starts at offset 40.
		int tpInt=ByteUtil.BCD2Int_LE(bs, index,index+1);
		cdData.waterPrice=tpInt / 100.0D;
		index+=2;
		
		cdData.rtuDt=GlParse.parseTp(bs, index);
	}
}
