/*
 * Decodes an upstream response frame for code 69 whose payload is a two-byte battery voltage alarm
 * value scaled by 100, and passes the decoded value on. parse gets the payload length from
 * CommonV1 and lets doParse attach a DataCd39And69Vo to the DataV1 inside para.data. It then logs
 * the result, copies the frame identity into a MidResultFromRtu flagged as a response, and gives
 * the value object to the callback. doParse must run before the callback because the callback
 * reads the object that doParse installs.
 */
package com.dy.common.mw.protocol.p206V1.parse;

import com.dy.common.mw.protocol.AnnotationCodeUp;
import com.dy.common.mw.protocol.CodeParse;
import com.dy.common.mw.protocol.CodeParseCallback;
import com.dy.common.mw.protocol.CodeParseParams;
import com.dy.common.mw.protocol.Data;
import com.dy.common.mw.protocol.MidResult;
import com.dy.common.mw.protocol.MidResultFromRtu;
import com.dy.common.mw.protocol.p206V1.CodeV1;
import com.dy.common.mw.protocol.p206V1.CommonV1;
import com.dy.common.mw.protocol.p206V1.DataV1;
import com.dy.common.mw.protocol.p206V1.ParseParamsForUpV1;
import com.dy.common.mw.protocol.p206V1.upVos.DataCd39And69Vo;
import com.dy.common.util.ByteUtilUnsigned;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@AnnotationCodeUp(ifAny = "69")
public class Cd_69_Up implements CodeParse {

	private static final Logger log = LogManager.getLogger(Cd_69_Up.class);
	
	@Override
	public MidResult[] parse(Boolean isLowPower,
			CodeParseParams params, CodeParseCallback callback) throws Exception {
		
		ParseParamsForUpV1 para = (ParseParamsForUpV1)params;
		
		int bsLen = new CommonV1().parseDataLen4P206(para.upBuffer);
		// A length of zero or less skips decoding, so the callback then receives whatever sub data
		// para.data already held, which may be null.
		if(bsLen > 0){
			doParse(para.upBuffer, bsLen, para.upCode, para.data);
		}

		log.info("\n分析命令应答数据<"+CodeV1.getCodeName(para.upCode)+" RTU地址="+para.rtuAddr+">:\n"+para.data.toString());

		MidResultFromRtu midRs = new MidResultFromRtu();
		
		midRs.protocolName = para.protocolName;
		midRs.protocolVersion = para.protocolVersion;
		midRs.rtuAddr = para.rtuAddr;
		midRs.upCode = para.upCode;
		midRs.upHex = para.upHex;
		midRs.upBuffer = para.upBuffer;
		midRs.data = para.data;
		
		midRs.reportOrResponse_trueOrFalse = false;//应答
		
		// The callback gets the inner value object, not the wrapping Data; when para.data has no
		// sub data it gets null instead of failing on the cast.
		callback.callback(midRs.reportOrResponse_trueOrFalse, 
				para.data.subData==null?null:(((DataV1)para.data.subData).subData));
		
		return new MidResult[]{midRs};
	}
	
	/**
	 * Requires data's sub data to already be a DataV1, or the cast fails; the new value object
	 * replaces any earlier one. The value is read at absolute offset 10 of the whole frame buffer.
	 */
	protected void doParse(byte[] bs, int bsLen, String dataCode, Data data) throws Exception {
		
		DataV1 dataV1 = (DataV1)data.getSubData();
		
		DataCd39And69Vo cdData = new DataCd39And69Vo();
		dataV1.subData = cdData;

		//----------------------------------
		int alarm;
		//----------------------------------
		
		alarm = ByteUtilUnsigned.bytes2Short_LE(bs, 10);
		// Hundredths scale: raw 1250 becomes 12.5. An all-ones field means no value and is left
		// unset.
		if(alarm != 0xFFFF){
			// Dividing by 100.0 keeps the fraction, where integer division would turn 1250 into
			// 12.
			cdData.batteryVoltAlarm = alarm/100.0;
		}
		
		return ;
	}

}
