/*
 * Handles an RTU's reply to the A1 command. When the frame carries data, doParse stores the card
 * number and a success flag in a DataCdA1Vo under the DataV2 in para.data. parse wraps the frame
 * and data in a MidResultFromRtu marked as a response and hands the value object to the callback.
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
import com.dy.common.mw.protocol.p206V2.upVos.DataCdA1Vo;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@AnnotationCodeUp(ifAny = "A1")
public class Cd_A1_Up implements CodeParse {
	private static final Logger log = LogManager.getLogger(Cd_A1_Up.class);

	@Override
	public MidResult[] parse(Boolean isLowPower, CodeParseParams params, CodeParseCallback callback) throws Exception {
		ParseParamsForUpV2 para = (ParseParamsForUpV2) params;

		int bsLen = new CommonV2().parseDataLen4P206(para.upBuffer);
		// A zero or negative data length skips parsing, leaving the DataV2 without an A1 value
		// object.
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
		midRs.reportOrResponse_trueOrFalse = false;

		// Passes false (a reply, not a report) and the parsed DataCdA1Vo, or null when para.data
		// has no DataV2.
		callback.callback(midRs.reportOrResponse_trueOrFalse, para.data.subData == null ? null : ((DataV2) para.data.subData).subData);

		return new MidResult[] { midRs };
	}

	/**
	 * Needs data.getSubData() to already be a DataV2, whose subData is replaced here.
	 */
	protected void doParse(byte[] bs, int bsLen, String dataCode, Data data) throws Exception {
		DataV2 dataV2 = (DataV2) data.getSubData();
		DataCdA1Vo cdData = new DataCdA1Vo();
		dataV2.subData = cdData;

		cdData.cardNo = GlParse.parseIcCardNo(bs, 11);
		// Offsets follow the layout Cd_A1_Down writes: an 11-byte head, then an 8-byte card field
		// from byte 11, so byte 19 comes right after it. 0xaa there means success; anything else
		// means failure.
		if (bs[19] == (byte) 0xaa)
			cdData.success = true;
		else
			cdData.success = false;
	}

}
