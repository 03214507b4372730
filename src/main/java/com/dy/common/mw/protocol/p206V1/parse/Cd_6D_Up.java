/*
 * Decodes an upstream response frame for code 6D whose payload is a two-byte price scaled by 100,
 * stored in a DataCd6CVo. parse gets the payload length from CommonV1, lets doParse install the
 * value object inside the DataV1 held by para.data, and logs the data. It then copies the frame
 * identity into a MidResultFromRtu marked as a response and hands the value object to the
 * callback. Decoding happens before the callback so that the callback sees the new price.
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
import com.dy.common.mw.protocol.p206V2.upVos.DataCd6CVo;
import com.dy.common.util.ByteUtilUnsigned;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@AnnotationCodeUp(ifAny = "6D")
public class Cd_6D_Up implements CodeParse {

	private static final Logger log = LogManager.getLogger(Cd_6D_Up.class);
	
	@Override
	public MidResult[] parse(Boolean isLowPower,
			CodeParseParams params, CodeParseCallback callback) throws Exception {
		
		ParseParamsForUpV1 para = (ParseParamsForUpV1)params;
		
		int bsLen = new CommonV1().parseDataLen4P206(para.upBuffer);
		// A length of zero or less skips decoding, leaving the previous sub data, possibly null,
		// for the callback.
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
		
		// Passes null when para.data has no sub data; otherwise passes the DataV1's inner value
		// object.
		callback.callback(midRs.reportOrResponse_trueOrFalse, 
				para.data.subData==null?null:(((DataV1)para.data.subData).subData));
		
		return new MidResult[]{midRs};
	}
	
	/**
	 * data's sub data must already be a DataV1; a new value object replaces the old one on every
	 * call.
	 */
	protected void doParse(byte[] bs, int bsLen, String dataCode, Data data) throws Exception {
		
		DataV1 dataV1 = (DataV1)data.getSubData();
		
		DataCd6CVo cdData = new DataCd6CVo();
		dataV1.subData = cdData;
		
		//----------------------------------
		int priceInt;
		//----------------------------------
		
		priceInt = ByteUtilUnsigned.bytes2Short_LE(bs, 10);
		// No all-0xFF check is made here, so every payload yields a price: bytes 0xE8 0x03 give
		// 1000, stored as 10.0.
		cdData.price = priceInt/100.0;
		
		return ;
	}

}
