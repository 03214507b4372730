/*
 * Handles an RTU's reply to the A0 command. When the frame carries data, doParse puts the card
 * number and a success flag into a DataCdA0Vo stored under the DataV2 in para.data. parse then
 * wraps the raw frame and that data in a MidResultFromRtu marked as a response. It passes the
 * value object to the callback and sends a ValveStateInfo built from the success flag through
 * callback.notify.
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
import com.dy.common.mw.protocol.p206V2.upVos.DataCdA0Vo;
import com.dy.common.mw.protocol.rtuState.ValveStateInfo;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@AnnotationCodeUp(ifAny = "A0")
public class Cd_A0_Up implements CodeParse {
	private static final Logger log = LogManager.getLogger(Cd_A0_Up.class);

	@Override
	public MidResult[] parse(Boolean isLowPower, CodeParseParams params, CodeParseCallback callback) throws Exception {
		ParseParamsForUpV2 para = (ParseParamsForUpV2) params;

		int bsLen = new CommonV2().parseDataLen4P206(para.upBuffer);
		// A zero or negative data length skips parsing, so the DataV2 gets no A0 value object.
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

		// The callback receives false (a reply rather than a report) and the DataCdA0Vo, or null
		// when para.data holds no DataV2.
		callback.callback(midRs.reportOrResponse_trueOrFalse, para.data.subData == null ? null : ((DataV2) para.data.subData).subData);

		// 向上回复数据解析完毕后，这里做一次通知回调
		if (para.data != null && para.data.getSubData() != null) {
			DataCdA0Vo subData = (DataCdA0Vo) ((DataV2) para.data.getSubData()).subData;
			callback.notify(new ValveStateInfo(subData.success));
		}

		return new MidResult[] { midRs };
	}

	/**
	 * Expects data.getSubData() to already hold a DataV2, and replaces whatever it carried. Byte
	 * 19 equal to 0xaa means success; any other value means failure.
	 */
	protected void doParse(byte[] bs, int bsLen, String dataCode, Data data) throws Exception {
		DataV2 dataV2 = (DataV2) data.getSubData();
		DataCdA0Vo cdData = new DataCdA0Vo();
		dataV2.subData = cdData;

		cdData.cardNo = GlParse.parseIcCardNo(bs, 11);
		if (bs[19] == (byte) 0xaa)
			cdData.success = true;
		else
			cdData.success = false;
	}

}
