/*
 * Decodes an upstream response frame for code 6A whose payload is one two-byte current value
 * scaled by 100. parse gets the payload length from CommonV1, and doParse installs a
 * DataCd3AAnd6AVo inside the DataV1 held by para.data. parse then logs the data, copies the frame
 * identity into a MidResultFromRtu marked as a response, and passes the value object to the
 * callback. The callback is made after decoding so that it sees the new object.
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
import com.dy.common.mw.protocol.p206V1.upVos.DataCd3AAnd6AVo;
import com.dy.common.util.ByteUtil;
import com.dy.common.util.ByteUtilUnsigned;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@AnnotationCodeUp(ifAny = "6A")
public class Cd_6A_Up implements CodeParse {

	private static final Logger log = LogManager.getLogger(Cd_6A_Up.class);
	
	@Override
	public MidResult[] parse(Boolean isLowPower,
			CodeParseParams params, CodeParseCallback callback) throws Exception {
		
		ParseParamsForUpV1 para = (ParseParamsForUpV1)params;
		
		int bsLen = new CommonV1().parseDataLen4P206(para.upBuffer);
		// When the length is zero or negative, doParse is skipped and the callback gets the
		// existing sub data, which may be null.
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
		
		// When para.data has no sub data, null is passed instead of casting; otherwise the
		// DataV1's inner value object is passed.
		callback.callback(midRs.reportOrResponse_trueOrFalse, 
				para.data.subData==null?null:(((DataV1)para.data.subData).subData));
		
		return new MidResult[]{midRs};
	}
	
	/**
	 * data's sub data must already be a DataV1 for the cast to succeed; the value object is
	 * replaced on every call, even if the field stays unset.
	 */
	protected void doParse(byte[] bs, int bsLen, String dataCode, Data data) throws Exception {
		
		DataV1 dataV1 = (DataV1)data.getSubData();
		
		DataCd3AAnd6AVo cdData = new DataCd3AAnd6AVo();
		dataV1.subData = cdData;

		//----------------------------------
		int alarm;
		//----------------------------------
		if(!ByteUtil.bytesIsAll0xFF(bs, 10, 2)){
			
			alarm = ByteUtilUnsigned.bytes2Short_LE(bs, 10);
			// Example: bytes 0x2C 0x01 at offset 10 read little-endian give 0x012C = 300, stored
			// as 3.0; when both bytes are 0xFF the check above skips this and current stays unset.
			cdData.current = alarm/100.0;
			
		}
		
		return ;
	}

}
