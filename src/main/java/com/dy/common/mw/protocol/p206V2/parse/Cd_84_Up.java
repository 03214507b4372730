/*
 * Decodes an upstream code-84 report from a valve meter, answers it with a confirmation frame and
 * reports the valve state. parse reads the data length and fills a DataCd84Vo into the DataV2 held
 * by para.data. It then logs the data and builds a report result. The reply is built by reusing
 * Cd_84_Down.doParse with the incoming code. The decoded object goes to the callback before open
 * or closed is notified from the operation type. The returned array puts the confirmation ahead of
 * the report result.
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
import com.dy.common.mw.protocol.p206V2.upVos.DataCd84Vo;
import com.dy.common.mw.protocol.rtuState.ValveStateInfo;
import com.dy.common.util.ByteUtil;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@AnnotationCodeUp(ifAny = "84")
public class Cd_84_Up implements CodeParse {
	private static final Logger log = LogManager.getLogger(Cd_84_Up.class);

	@Override
	public MidResult[] parse(Boolean isLowPower, CodeParseParams codeParams, CodeParseCallback callback) throws Exception {
		ParseParamsForUpV2 para = (ParseParamsForUpV2) codeParams;

		// Field decoding is skipped when the frame reports no data bytes.
		int bsLen = new CommonV2().parseDataLen4P206(para.upBuffer);
		if (bsLen > 0)
			doParse(para.upBuffer, bsLen, para.upCode, para.data);

		log.info("\n分析上行数据<" + CodeV2.getCodeName(para.upCode) + " RTU地址=" + para.rtuAddr + ">:\n" + para.data.toString());
		MidResultFromRtu midRs = new MidResultFromRtu();
		midRs.protocolName = para.protocolName;
		midRs.protocolVersion = para.protocolVersion;
		midRs.rtuAddr = para.rtuAddr;
		midRs.upCode = para.upCode;
		midRs.upHex = para.upHex;
		midRs.upBuffer = para.upBuffer;
		midRs.data = para.data;
		midRs.reportOrResponse_trueOrFalse = true;


		//向表端返回确认命令
		String confirmComCode = para.upCode;
		ParseParamsForDownV2 downCpParams = new ParseParamsForDownV2();
		// The reply echoes the meter's own code and uses the fixed command id that confirmCommand
		// also carries below.
		downCpParams.setValue(null, "p206V2", para.protocolVersion, para.rtuAddr, "999999999", confirmComCode, null, null);

		byte[] data = new Cd_84_Down().doParse(downCpParams);
		MidResultToRtu confirmCommand = new MidResultToRtu();
		confirmCommand.protocolName = para.protocolName;
		confirmCommand.protocolVersion = para.protocolVersion;
		confirmCommand.rtuAddr = para.rtuAddr;
		confirmCommand.commandId = "999999999";
		confirmCommand.downCode = confirmComCode;
		confirmCommand.downCodeName = CodeV2.getCodeName(confirmComCode);
		confirmCommand.downBuffer = data;
		confirmCommand.downBufHex = ByteUtil.bytes2Hex(data, true);
		confirmCommand.hasResponse = false; //有的 只发但不返回
		confirmCommand.maxSendTimes = 1;
		confirmCommand.isCachForOffLine = false;
		confirmCommand.isSendFirst = true;
		if(isLowPower!=null && isLowPower){
			confirmCommand.isQuickSend = true;
		}

		// Passes null when para.data holds no DataV2; this runs before the valve notification.
		callback.callback(midRs.reportOrResponse_trueOrFalse, para.data.subData == null ? null : ((DataV2) para.data.subData).subData);

		//阀控表 通知阀门状态
		if(para.data!=null && para.data.getSubData()!=null){
			DataCd84Vo cdData = (DataCd84Vo) ((DataV2) para.data.getSubData()).subData;
			// Close-type operation codes report the valve as false; every other code reports true.
			if(CommonV2.isCloseValveType(cdData.opType)){
				callback.notify(new ValveStateInfo(false));
			}else{
				callback.notify(new ValveStateInfo(true));
			}
		}

		return new MidResult[] { confirmCommand, midRs };
	}

	protected void doParse(byte[] bs, int bsLen, String dataCode, Data data) throws Exception{
		DataV2 dV2 = (DataV2) data.getSubData();
		DataCd84Vo cdData = new DataCd84Vo();
		dV2.subData = cdData;

		// Data fields start right after the 11-byte header.
		short index = (short) 11;
		cdData.opType = (byte) ByteUtil.BCD2Int_LE(bs[index]);
		index++;
		cdData.cardType = bs[index];
		index++;
		// The card address takes bytes 13-16, and the card number takes the eight bytes 17-24.
		cdData.cardAddr = ByteUtil.bytes2Hex_LE(bs, false, index, 4);
		index += 4;
		cdData.cardNo = GlParse.parseIcCardNo(bs, index);
		index += 8;
		int tpInt = ByteUtil.BCD2Int_LE(bs, index, index + 3);
		// Four BCD bytes at 25-28 give hundredths, so a decoded 12345 becomes 123.45.
		cdData.remainMoney = tpInt / 100.0;
		index += 4;
		// Five BCD bytes at 29-33 use the same hundredths scale.
		tpInt = ByteUtil.BCD2Int_LE(bs, index, index + 4);
		cdData.totalAmount = tpInt / 100.0;
		index += 5;
		tpInt = ByteUtil.BCD2Int_LE(bs, index, index + 4);
		// Five BCD bytes at 34-38 give thousandths: 12345 becomes 12.345.
		cdData.instantAmount = tpInt / 1000.0;
		index += 5;
		// Alarm and state take two bytes each at 39-40 and 41-42, and the time label follows at
		// 43.
		cdData.alarmVo = GlParse.parseAlarm(bs, index);
		index += 2;
		cdData.stateVo = GlParse.parseState(bs, index);
		index += 2;
		cdData.rtuDt = GlParse.parseTp(bs, index);
	}

}
