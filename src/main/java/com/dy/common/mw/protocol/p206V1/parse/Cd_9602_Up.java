/*
 * Turns an RTU upgrade reply with code 9602 into a MidResultFromRtu. A positive upgrade data
 * length makes doParse attach a DataCd960XVo whose success flag is read from byte 12. parse copies
 * the frame metadata, hands the value object to the callback and sends an UpgradeStateInfo built
 * from the same flag.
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
import com.dy.common.mw.protocol.p206V1.upVos.DataCd960XVo;
import com.dy.common.mw.protocol.rtuState.UpgradeStateInfo;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * RTU更新 应答 96
 *
 */
@AnnotationCodeUp(ifAny = "9602")
public class Cd_9602_Up implements CodeParse {
	private static final Logger log = LogManager.getLogger(Cd_9602_Up.class);

	/**
	 * Parses the RTU reply to upgrade code 9602 and, like the other upgrade replies, flags it as
	 * a report.
	 */
	@Override
	public MidResult[] parse(Boolean isLowPower, CodeParseParams params,CodeParseCallback callback)
			throws Exception {
		ParseParamsForUpV1 para = (ParseParamsForUpV1) params;

		// The length comes from the upgrade-frame reader parseDataLen4Ug; a result of zero or
		// below means doParse is skipped and any earlier sub-data stays.
		int bsLen = new CommonV1().parseDataLen4Ug(para.upBuffer);
		if(bsLen > 0) {
			doParse(para.upBuffer, bsLen, para.upCode, para.data);
		}

		log.info("\n分析命令应答数据<"+ CodeV1.getCodeName(para.upCode)+" RTU地址="+para.rtuAddr+">:\n"+para.data.toString());
		MidResultFromRtu midRs = new MidResultFromRtu();
		midRs.protocolName = para.protocolName;
		midRs.protocolVersion = para.protocolVersion;;
		midRs.rtuAddr = para.rtuAddr;

		midRs.upCode = para.upCode;
		midRs.upHex = para.upHex;
		midRs.upBuffer = para.upBuffer;
		midRs.data = para.data;
		midRs.reportOrResponse_trueOrFalse = true;

		// The callback gets the report flag plus the DataCd960XVo, or null without a DataV1. The
		// notify below reads success from that object, which doParse must have set.
		callback.callback(midRs.reportOrResponse_trueOrFalse, para.data.subData == null ? null: ((DataV1)para.data.subData).subData);
		if(para.data != null && para.data.getSubData()  != null) {
			DataCd960XVo subData = (DataCd960XVo)((DataV1)para.data.getSubData()).subData  ;
			callback.notify(new UpgradeStateInfo(subData.success));
		}

		return new MidResult[] {midRs};
	}

	protected void doParse(byte[] bs, int bsLen, String dataCode, Data data) throws Exception {
		// doParse fills the DataV1 already attached to data, so that object must exist first; its
		// previous sub-data is replaced.
		DataV1 dV1 = (DataV1)data.getSubData();

		DataCd960XVo cdData = new DataCd960XVo();
		dV1.subData = cdData;

        // A zero at offset 12 of the raw buffer is success; every other byte value, e.g. 0x02, is
        // failure.
        if(bs[12] == 0) {
        	cdData.success = true;
        }else {
        	cdData.success = false;
        }
	}
}
