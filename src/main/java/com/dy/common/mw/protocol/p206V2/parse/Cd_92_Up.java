/*
 * Decodes the meter's response to code 92 into a success flag and reports a valve state from it.
 * parse decodes only when the data length is positive, then logs. It passes the DataCd92Vo to the
 * callback as a response and afterwards notifies a ValveStateInfo carrying the same flag. doParse
 * reads one byte, the first one after the 11-byte header.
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
import com.dy.common.mw.protocol.p206V2.upVos.DataCd92Vo;
import com.dy.common.mw.protocol.rtuState.ValveStateInfo;
import com.dy.common.util.ByteUtil;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@AnnotationCodeUp(ifAny = "92")
public class Cd_92_Up implements CodeParse {
	private static final Logger log = LogManager.getLogger(Cd_92_Up.class);

	@Override
	public MidResult[] parse(Boolean isLowPower, CodeParseParams codeParams, CodeParseCallback callback) throws Exception {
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
		midRs.reportOrResponse_trueOrFalse = false;


		// The callback runs before the valve notification, and it receives null when para.data
		// holds no DataV2.
		callback.callback(midRs.reportOrResponse_trueOrFalse, para.data.subData == null ? null : ((DataV2) para.data.subData).subData);

		//阀控表 通知阀门状态
		if(para.data!=null && para.data.getSubData()!=null){
			DataCd92Vo subData = (DataCd92Vo) ((DataV2) para.data.getSubData()).subData;
			// The success flag becomes the valve state unchanged.
			callback.notify(new ValveStateInfo(subData.success));
		}

		return new MidResult[] { midRs };
	}

	protected void doParse(byte[] bs, int bsLen, String dataCode, Data data) throws Exception {
		DataV2 dV2 = (DataV2) data.getSubData();
		DataCd92Vo cdData = new DataCd92Vo();
		dV2.subData = cdData;

		// Only byte 11 is examined; bsLen and dataCode play no part.
		String bin = ByteUtil.byte2Binary(bs[11]);
		// Only the first four characters of the byte's binary text are tested. A match with 1010
		// sets success, and any other pattern sets false, whatever the remaining bits are.
		if(bin.startsWith("1010")){
			cdData.success = true;
		}else{
			cdData.success = false;
		}
	}

}
