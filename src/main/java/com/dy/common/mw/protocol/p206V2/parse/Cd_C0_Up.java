/*
 * Handles the upstream C0 report. It measures the data length, decodes the fixed-layout payload
 * into a DataCdC0Vo attached to the frame's DataV2, and wraps the upstream parameters in a
 * MidResultFromRtu. It then builds a one-shot confirmation frame with Cd_C0_Down, using the same
 * code and address. Finally it passes the decoded object to the callback and sends a valve-state
 * notice when a state block was parsed.
 */
package com.dy.common.mw.protocol.p206V2.parse;

import com.dy.common.mw.protocol.AnnotationCodeUp;
import com.dy.common.mw.protocol.CodeParse;
import com.dy.common.mw.protocol.CodeParseCallback;
import com.dy.common.mw.protocol.CodeParseParams;
import com.dy.common.mw.protocol.Data;
import com.dy.common.mw.protocol.MidResult;
import com.dy.common.mw.protocol.MidResultFromRtu;
import com.dy.common.mw.protocol.MidResultToRtu;
import com.dy.common.mw.protocol.p206V2.CodeV2;
import com.dy.common.mw.protocol.p206V2.CommonV2;
import com.dy.common.mw.protocol.p206V2.DataV2;
import com.dy.common.mw.protocol.p206V2.ParseParamsForDownV2;
import com.dy.common.mw.protocol.p206V2.ParseParamsForUpV2;
import com.dy.common.mw.protocol.p206V2.parse.global.GlParse;
import com.dy.common.mw.protocol.p206V2.upVos.DataCdC0Vo;
import com.dy.common.mw.protocol.rtuState.ValveStateInfo;
import com.dy.common.util.ByteUtil;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@AnnotationCodeUp(ifAny = "C0")
public class Cd_C0_Up implements CodeParse{
	private static final Logger log = LogManager.getLogger(Cd_C0_Up.class);
	
	@Override
	public MidResult[] parse(Boolean isLowPower, CodeParseParams params, CodeParseCallback callback) throws Exception {
		ParseParamsForUpV2 para = (ParseParamsForUpV2)params;
		//解析数据
		int bsLen = new CommonV2().parseDataLen4P206(para.upBuffer);
		// The payload is decoded only when a positive length comes back; otherwise this call
		// attaches no DataCdC0Vo.
		if(bsLen>0) {
			doParse(para.upBuffer, bsLen, para.upCode, para.data);
		}
		log.info("\n分析命令应答数据<"+CodeV2.getCodeName(para.upCode)+" RTU地址="+para.rtuAddr+">:\n"+para.data.toString());
		
		//封装上行数据包结果
		MidResultFromRtu midRs = new MidResultFromRtu();
		midRs.protocolName = para.protocolName;
		midRs.protocolVersion = para.protocolVersion;
		midRs.rtuAddr = para.rtuAddr;
		midRs.upCode = para.upCode;
		midRs.upHex = para.upHex;
		midRs.upBuffer = para.upBuffer;
		midRs.data = para.data;
		midRs.reportOrResponse_trueOrFalse = true;
		
		//封装命令确认数据包
		String confirmComCode = para.upCode;
		ParseParamsForDownV2 downCpParams = new ParseParamsForDownV2();
		// The confirmation reuses the upstream code as its down code, and the same command id is
		// set on the result below.
		downCpParams.setValue(null, "p206V2", para.protocolVersion, para.rtuAddr, "999999999", confirmComCode, null, null);
		byte[] data = new Cd_C0_Down().doParse(downCpParams);
		MidResultToRtu confirmCommand = new MidResultToRtu();
		confirmCommand.protocolName = para.protocolName;
		confirmCommand.protocolVersion = para.protocolVersion;
		confirmCommand.rtuAddr = para.rtuAddr;
		confirmCommand.commandId = "999999999";
		confirmCommand.downCode = confirmComCode;
		confirmCommand.downCodeName = CodeV2.getCodeName(confirmComCode);
		confirmCommand.downBuffer = data;
		confirmCommand.downBufHex = ByteUtil.bytes2Hex(data, true);
		// No reply is awaited, so it is sent once, is not cached for offline devices, and goes out
		// first.
		confirmCommand.hasResponse = false;
		confirmCommand.maxSendTimes = 1;
		confirmCommand.isCachForOffLine = false;
		confirmCommand.isSendFirst = true;
		// Quick sending is set only when isLowPower is non-null and true.
		if(isLowPower!=null && isLowPower) {
			confirmCommand.isQuickSend = true;
		}
		
		//回调上行数据解析通知
		callback.callback(midRs.reportOrResponse_trueOrFalse, para.data.subData==null?null:((DataV2)para.data.subData).subData);
		//回调状态信息通知
		if(para.data!=null && para.data.getSubData()!=null) {
			DataCdC0Vo cdData = (DataCdC0Vo)((DataV2)para.data.getSubData()).subData;
			if(cdData.stateVo!=null && cdData.stateVo.valveState!=null) {
				// Bit 0x10 of the state byte gives valveState 0 or 1, and the notice receives true
				// when that bit is clear.
				callback.notify(new ValveStateInfo(cdData.stateVo.valveState!=1));
			}
		}
		// The confirmation command comes first in the array, followed by the parsed upstream
		// result.
		return new MidResult[] {confirmCommand, midRs};
	}
	
	/**
	 * 解析数据
	 * @param bs
	 * @param bsLen
	 * @param dataCode
	 * @param data
	 * @throws Exception
	 */
	protected void doParse(byte[] bs, int bsLen, String dataCode, Data data) throws Exception {
		DataV2 dV2 = (DataV2)data.getSubData();
		DataCdC0Vo cdData = new DataCdC0Vo();
		dV2.subData = cdData;
		
		// All five flags are fixed to true, so every block below is read, and each index advance
		// must stay in step with the frame layout.
		boolean hasWaterAmount = true;//瞬时流量、累计流量、漏水量
		boolean hasWaterPress = true;//用水压力
		boolean hasEleVolt = true;//电池电压
		boolean hasSignal = true;//信号质量
		boolean hasAlarmStatus = true;//阀门告警和状态
		
		// Reading starts at offset 11 with two bytes, so the measurement blocks begin at offset
		// 13.
		short index = 11;
		byte tmpBt1 = bs[index];
		index ++;
		byte tmpBt2 = bs[index];
		index ++;
		if(hasWaterAmount) {
			// Each amount is five BCD bytes read little-endian with an inclusive end index,
			// together covering offsets 13 to 27. A BCD value of 12345 gives an instant flow of
			// 12.345, while total and leak use two decimals, so 12345 becomes 123.45.
			int tpInt = ByteUtil.BCD2Int_LE(bs, index, index+4);
			cdData.instantAmount = tpInt / 1000.0;
			index += 5;
			tpInt = ByteUtil.BCD2Int_LE(bs, index, index+4);
			cdData.totalAmount = tpInt / 100.0;
			index += 5;
			tpInt = ByteUtil.BCD2Int_LE(bs, index, index+4);
			cdData.lossAmount = tpInt / 100.0;
			index += 5;
		}
		if(hasWaterPress) {
			int tpInt = ByteUtil.BCD2Int_LE(bs, index, index+3);
			cdData.waterPress = tpInt / 100.0;
			index += 4;
		}
		if(hasEleVolt) {
			// Battery voltage is two BCD bytes at offsets 32 and 33, so 365 becomes 3.65; pressure
			// before it fills offsets 28 to 31.
			int tpInt = ByteUtil.BCD2Int_LE(bs, index, index+1);
			cdData.batteryVolt = tpInt / 100.0;
			index += 2;
		}
		if(hasSignal) {
			int tpInt = ByteUtil.BCD2Int_LE(bs, index, index);
			cdData.signalValue = tpInt;
			index += 1;
		}
		if(hasAlarmStatus) {
			cdData.alarmVo = GlParse.parseAlarm(bs, index);
			// Alarm bits take offsets 35 and 36 and state bits 37 and 38, although parseState
			// reads only the first of its two bytes.
			index += 2;
			cdData.stateVo = GlParse.parseState(bs, index);
			index += 2;
		}
		// Water price is two BCD bytes at offsets 39 and 40, scaled by 1/100, and the six-byte
		// device clock follows from offset 41.
		int tpInt = ByteUtil.BCD2Int_LE(bs, index, index+1);
		cdData.waterPrice = tpInt / 100.0;
		index += 2;
		cdData.rtuDt = GlParse.parseTp(bs, index);
	}
}
