/*
 * Handles the meter's response to code 91 without decoding its data area. parse checks the data
 * length and logs the frame. It marks the result as a response rather than a report and forwards
 * to the callback whatever sub-data para.data already holds. It then returns that single result.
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

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/** 表端命令应答，数据域不解析 */
@AnnotationCodeUp(ifAny = "91")
public class Cd_91_Up implements CodeParse {
	private static final Logger log = LogManager.getLogger(Cd_91_Up.class);

	@Override
	public MidResult[] parse(Boolean isLowPower,CodeParseParams codeParams, CodeParseCallback callback) throws Exception {
		ParseParamsForUpV2 para = (ParseParamsForUpV2) codeParams;

		int bsLen = new CommonV2().parseDataLen4P206(para.upBuffer);
		if (bsLen > 0)
			doParse(para.upBuffer, bsLen, para.upCode, para.data);

		log.info("\n分析命令应答数据<" + CodeV2.getCodeName(para.upCode) + " RTU地址=" + para.rtuAddr + ">:\n" + para.data.toString());

		MidResultFromRtu midRs = new MidResultFromRtu();
		midRs.protocolName = para.protocolName;
		midRs.protocolVersion = para.protocolVersion;
		midRs.rtuAddr = para.rtuAddr;
		midRs.upCode = para.upCode;
		midRs.upHex = para.upHex;
		midRs.upBuffer = para.upBuffer;
		midRs.data = para.data;
		// False marks a command response; Cd_84_Up sets true for an unsolicited report.
		midRs.reportOrResponse_trueOrFalse = false;

		callback.callback(midRs.reportOrResponse_trueOrFalse, para.data.subData == null ? null : ((DataV2) para.data.subData).subData);
		return new MidResult[] { midRs };
	}

	/**
	 * This method is left empty, so nothing new is stored in the DataV2, and the callback receives
	 * whatever subData was already there.
	 */
	protected void doParse(byte[] bs, int bsLen, String dataCode, Data data) throws Exception {

	}

}
