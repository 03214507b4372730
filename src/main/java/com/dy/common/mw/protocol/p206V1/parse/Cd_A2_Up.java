/*
 * Parses an uplink A2 reply. When CommonV1 reports a positive data length, doParse decodes a card
 * number and a success flag into a DataCdA2Vo. It stores that object on the DataV1 that must
 * already sit inside para.data. parse then logs the data and wraps the buffer and data in a single
 * MidResultFromRtu flagged false. It passes that flag and the inner sub-data to the callback.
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
import com.dy.common.mw.protocol.p206V1.parse.global.GlParse;
import com.dy.common.mw.protocol.p206V1.upVos.DataCdA2Vo;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@AnnotationCodeUp(ifAny= {"A2"})
public class Cd_A2_Up implements CodeParse {
	private static final Logger log = LogManager.getLogger(Cd_A2_Up.class);

	public MidResult[] parse(Boolean isLowPower,CodeParseParams params,CodeParseCallback callback) throws Exception {
		ParseParamsForUpV1 para=(ParseParamsForUpV1)params;
		// A zero or negative length skips doParse, but the log, result and callback still run with
		// whatever sub-data the DataV1 already held.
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
		// The same false value is handed to the callback below, so callback and result always
		// agree on it.
		midRs.reportOrResponse_trueOrFalse=false;
		
		// 结果回调
		callback.callback(midRs.reportOrResponse_trueOrFalse, para.data.subData==null ? null : ((DataV1)para.data.subData).subData);
		
		return new MidResult[] {midRs};
	}
	
	protected void doParse(byte[] bs,int bsLen,String dataCode,Data data) throws Exception {
		DataV1 dV1=(DataV1)data.getSubData();
		
		DataCdA2Vo cdData=new DataCdA2Vo();
		dV1.subData=cdData;
		
		// The card number is read by GlParse starting at offset 10.
		cdData.cardNo=GlParse.parseIcCardNo(bs, 10);
		
		// Only a byte exactly equal to 0xAA at offset 18 gives success; every other value,
		// including zero, gives false.
		if(bs[18] == (byte)0xAA) {
			cdData.success=true;
		} else {
			cdData.success=false;
		}
	}
}
