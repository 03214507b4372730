/*
 * Decodes the RTU's answer to command 10 and reads controller type, project number and the new RTU
 * address into a DataCd10Vo inside para.data. Unlike the 02 uplink, it is flagged as a response,
 * not a report. It returns only the decoded result and builds no reply frame.
 */
package com.dy.common.mw.protocol.p206V202404.parse;

import com.dy.common.mw.protocol.AnnotationCodeUp;
import com.dy.common.mw.protocol.CodeParse;
import com.dy.common.mw.protocol.CodeParseCallback;
import com.dy.common.mw.protocol.CodeParseParams;
import com.dy.common.mw.protocol.Data;
import com.dy.common.mw.protocol.MidResult;
import com.dy.common.mw.protocol.MidResultFromRtu;
import com.dy.common.mw.protocol.p206V202404.CodeV202404;
import com.dy.common.mw.protocol.p206V202404.CommonV202404;
import com.dy.common.mw.protocol.p206V202404.DataV202404;
import com.dy.common.mw.protocol.p206V202404.ParseParamsForUpV202404;
import com.dy.common.mw.protocol.p206V202404.upVos.DataCd10Vo;
import com.dy.common.util.ByteUtil;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * @Description: Up 10 (设置)
 */
@AnnotationCodeUp(ifAny = "10")
public class Cd_10_Up implements CodeParse {
	private static final Logger log = LogManager.getLogger(Cd_10_Up.class);
			
	@Override
	public MidResult[] parse(Boolean isLowPower, CodeParseParams params, CodeParseCallback callback) throws Exception {
		ParseParamsForUpV202404 para = (ParseParamsForUpV202404)params;
		
		// 判断buffer数据长度
		int bsLen = (new CommonV202404()).parseDataLen4P202404(para.upBuffer);
		// The decode is skipped when the length is not positive, and the existing data is still
		// logged and returned.
		if(bsLen > 0) {
			doParse(para.upBuffer, bsLen, para.upCode, para.data);
		}
		log.info("\n分析命令应答数据<" + CodeV202404.getCodeName(para.upCode) + " RTU地址=" + para.rtuAddr + ">:\n" + para.data.toString());
		
		MidResultFromRtu midRs = new MidResultFromRtu();
		midRs.protocolName 				= para.protocolName;
		midRs.protocolVersion 			= para.protocolVersion;
		
		midRs.rtuAddr 					= para.rtuAddr;
		midRs.upCode					= para.upCode;
		midRs.upHex 					= para.upHex;
		midRs.upBuffer 					= para.upBuffer;
		midRs.data 						= para.data;
		
		// false marks this as a response to a command that was sent earlier.
		midRs.reportOrResponse_trueOrFalse = false;
		
		// The callback receives the decoded DataCd10Vo, or null if none was attached.
		callback.callback(midRs.reportOrResponse_trueOrFalse, para.data.subData==null?null:((DataV202404)para.data.subData).subData);
		return new MidResult[] {midRs};
	}

	protected void doParse(byte[] bs, int bsLen, String dataCode, Data data) throws Exception {
		DataV202404 dataV = (DataV202404)data.getSubData();
		DataCd10Vo cdData = new DataCd10Vo(CodeV202404.getCodeName(dataCode));
		dataV.subData = cdData;
		
		// The fields start at offset 13: controller type at 13, project number at 14, and the new
		// address from 15.
		int index = 13;
		// 控制器类型
		cdData.controllerType = ByteUtil.bytes2Hex(bs, false, index, 1);
		index = index + 1;
		// 项目号
		cdData.projectNo = bs[index] & 0xFF;
		index = index + 1;
		// RTU新的地址
		cdData.rtuNewAddr = (new CommonV202404()).parseRtuAddr(bs, index);
	}
}
