/*
 * Decodes the RTU's reply to command A2. parse reads the data length from the frame and, only when
 * it is positive, doParse stores a DataCdA2Vo as the subData of the DataV2 inside para.data. parse
 * then logs the data, fills a MidResultFromRtu marked as a response rather than a report, and
 * hands the decoded object to the callback.
 */
package com.dy.common.mw.protocol.p206V2.parse;

import com.dy.common.mw.protocol.AnnotationCodeUp;
import com.dy.common.mw.protocol.CodeParse;
import com.dy.common.mw.protocol.CodeParseCallback;
import com.dy.common.mw.protocol.CodeParseParams;
import com.dy.common.mw.protocol.Data;
import com.dy.common.mw.protocol.MidResult;
import com.dy.common.mw.protocol.MidResultFromRtu;
import com.dy.common.mw.protocol.p206V2.CodeV2;
import com.dy.common.mw.protocol.p206V2.CommonV2;
import com.dy.common.mw.protocol.p206V2.DataV2;
import com.dy.common.mw.protocol.p206V2.ParseParamsForUpV2;
import com.dy.common.mw.protocol.p206V2.parse.global.GlParse;
import com.dy.common.mw.protocol.p206V2.upVos.DataCdA2Vo;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * 0xA2命令
 */
@AnnotationCodeUp(ifAny="A2")
public class Cd_A2_Up implements CodeParse {

	private static final Logger log = LogManager.getLogger(Cd_A2_Up.class);

	@Override
	public MidResult[] parse(Boolean isLowPower, CodeParseParams params, CodeParseCallback callback) throws Exception {
		//参数
		ParseParamsForUpV2 para = (ParseParamsForUpV2)params;

		int bsLen = new CommonV2().parseDataLen4P206(para.upBuffer);

		//解析详细数据
		if( bsLen > 0 ) {
			// para.data must already hold a DataV2 as its subData, because doParse casts it and
			// attaches the decoded object there.
			doParse(para.upBuffer, bsLen, para.upCode, para.data);
		}
		log.info("\n分析命令应答数据<"+CodeV2.getCodeName(para.upCode)+" RTU地址="+para.rtuAddr+">:\n"+para.data.toString());

		MidResultFromRtu midRs = new MidResultFromRtu();

		//中间结果
		{
			//public
			midRs.protocolName = para.protocolName;
			midRs.protocolVersion = para.protocolVersion;
			midRs.rtuAddr = para.rtuAddr;
			midRs.upCode = para.upCode;//上行数据命令
			midRs.upHex = para.upHex;//上行数据（十六进制）
			midRs.upBuffer = para.upBuffer;//上行数据
			midRs.data = para.data;//数据
			midRs.reportOrResponse_trueOrFalse = false;
		}

		//回调应答数据
		callback.callback(midRs.reportOrResponse_trueOrFalse, para.data.subData==null?null:((DataV2)para.data.subData).subData);

		return new MidResult[] {midRs};
	}
	protected void doParse(byte[] bs, int bsLen, String dataCode, Data data) throws Exception {
		DataV2 dV2 = (DataV2)data.getSubData();
		DataCdA2Vo cdData = new DataCdA2Vo();
		dV2.subData = cdData;
		
		cdData.cardNo = GlParse.parseIcCardNo(bs, 11);
		// Only 0xAA at offset 19 counts as success; any other value sets success to false.
		if( bs[19] == (byte)0xAA ) {
			cdData.success = true;
		} else {
			cdData.success = false;
		}
	}

}
