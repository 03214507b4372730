/*
 * Parses an RTU response with code 97. When the P206 length reader finds data, doParse reads the
 * IC card number at offset 10 and the result byte after it into a DataCd97Vo. parse flags the
 * record as a response, passes the value object to the callback and raises a ValveStateInfo from
 * its success flag.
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
import com.dy.common.mw.protocol.p206V1.upVos.DataCd97Vo;
import com.dy.common.mw.protocol.rtuState.ValveStateInfo;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@AnnotationCodeUp(ifAny = "97")
public class Cd_97_Up implements CodeParse {
	private static final Logger log = LogManager.getLogger(Cd_97_Up.class);

	@Override
	public MidResult[] parse(Boolean isLowPower, CodeParseParams params, CodeParseCallback callback) throws Exception {
		ParseParamsForUpV1 para = (ParseParamsForUpV1) params;

		int bsLen = new CommonV1().parseDataLen4P206(para.upBuffer);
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
		// false marks a response rather than a report, unlike the upgrade replies.
		midRs.reportOrResponse_trueOrFalse = false;

		callback.callback(midRs.reportOrResponse_trueOrFalse, para.data.subData == null ? null: ((DataV1)para.data.subData).subData);
		// notify expects doParse to have placed a DataCd97Vo under the DataV1; the callback above
		// sees null instead when no DataV1 exists.
		if(para.data != null && para.data.getSubData()  != null) {
			DataCd97Vo subData = (DataCd97Vo)((DataV1)para.data.getSubData()).subData  ;
			callback.notify(new ValveStateInfo(subData.success));
		}
		return new MidResult[] {midRs};
	}

	protected void doParse(byte[] bs, int bsLen, String dataCode, Data data) throws Exception {
		DataV1 dV1 = (DataV1)data.getSubData();

		DataCd97Vo cdData = new DataCd97Vo();
		dV1.subData = cdData;
		// Data starts at offset 10, right after the header. The 8-byte card number fills offsets
		// 10 to 17, so the result byte sits at offset 18.
		byte index = 10;
		cdData.cardNo = GlParse.parseIcCardNo(bs, index);
        index += 8;
		//执行结果
        if(bs[index] == (byte)0xAA) {
        	cdData.success = true;
        }else {
        	cdData.success = false;
        }
	}
}
