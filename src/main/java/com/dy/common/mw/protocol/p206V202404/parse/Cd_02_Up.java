/*
 * Decodes an uplink code 02 report and answers it with a 02 frame that carries the same data.
 * parse measures the data length, lets doParse fill a DataCd02Vo inside the DataV202404 held by
 * para.data, and logs the result. It then passes that VO to Cd_02_Down.doParse as the command
 * parameter to build the reply. The callback receives the decoded VO flagged as a report, and both
 * the reply and the decoded result are returned.
 */
package com.dy.common.mw.protocol.p206V202404.parse;

import com.dy.common.mw.protocol.AnnotationCodeUp;
import com.dy.common.mw.protocol.CodeParse;
import com.dy.common.mw.protocol.CodeParseCallback;
import com.dy.common.mw.protocol.CodeParseParams;
import com.dy.common.mw.protocol.Data;
import com.dy.common.mw.protocol.MidResult;
import com.dy.common.mw.protocol.MidResultFromRtu;
import com.dy.common.mw.protocol.MidResultToRtu;
import com.dy.common.mw.protocol.p206V202404.CodeV202404;
import com.dy.common.mw.protocol.p206V202404.CommonV202404;
import com.dy.common.mw.protocol.p206V202404.DataV202404;
import com.dy.common.mw.protocol.p206V202404.ParseParamsForDownV202404;
import com.dy.common.mw.protocol.p206V202404.ParseParamsForUpV202404;
import com.dy.common.mw.protocol.p206V202404.upVos.DataCd02Vo;
import com.dy.common.util.ByteUtil;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * @Description: Up 02
 */
@AnnotationCodeUp(ifAny = "02")
public class Cd_02_Up implements CodeParse {
	private static final Logger log = LogManager.getLogger(Cd_02_Up.class);
			
	@Override
	public MidResult[] parse(Boolean isLowPower, CodeParseParams params, CodeParseCallback callback) throws Exception {
		ParseParamsForUpV202404 para = (ParseParamsForUpV202404)params;
		
		// 判断buffer数据长度
		int bsLen = (new CommonV202404()).parseDataLen4P202404(para.upBuffer);
		// doParse runs only for a positive length; otherwise the data is logged and returned as it
		// already stood.
		if(bsLen > 0) {
			doParse(para.upBuffer, bsLen, para.upCode, para.data);
		}
		log.info("\n分析上行数据<" + CodeV202404.getCodeName(para.upCode) + " RTU地址=" + para.rtuAddr + ">:\n" + para.data.toString());
		
		MidResultFromRtu midRs = new MidResultFromRtu();
		midRs.protocolName 				= para.protocolName;
		midRs.protocolVersion 			= para.protocolVersion;
		
		midRs.rtuAddr 					= para.rtuAddr;
		midRs.upCode					= para.upCode;
		midRs.upHex 					= para.upHex;
		midRs.upBuffer 					= para.upBuffer;
		midRs.data 						= para.data;
		
		// true marks this as a report, not a command response; Cd_10_Up sets false.
		midRs.reportOrResponse_trueOrFalse = true;
		
		// The reply reuses the incoming code, so the RTU gets a 02 frame back.
		String confirmComCode = para.upCode;
		ParseParamsForDownV202404 downCpParams = new ParseParamsForDownV202404();
		// The decoded DataCd02Vo becomes the down parameter. If no VO was attached, param is null
		// and Cd_02_Down.doParse throws, so the exception leaves parse.
		downCpParams.setValue(null, "p206V202404", para.protocolVersion, para.rtuAddr, "999999999", confirmComCode, para.data.subData==null?null:((DataV202404)para.data.subData).subData, null);
		// Cd_02_Down parses the controller type and status hex strings back to bytes, so the echo
		// carries the same three values that were read.
		byte[] data = (new Cd_02_Down()).doParse(downCpParams);
		
		MidResultToRtu confirmCommand = new MidResultToRtu();
		confirmCommand.protocolName 	= para.protocolName;
		confirmCommand.protocolVersion 	= para.protocolVersion;
		
		confirmCommand.rtuAddr 				= para.rtuAddr;
		// This commandId matches the one passed to setValue above.
		confirmCommand.commandId 			= "999999999";
				
		confirmCommand.downCode				= confirmComCode;
		confirmCommand.downCodeName			= CodeV202404.getCodeName(confirmComCode);
		confirmCommand.downBuffer			= data;
		confirmCommand.downBufHex			= ByteUtil.bytes2Hex(data, true);
		confirmCommand.hasResponse			= false;
		
		confirmCommand.maxSendTimes			= (byte)1;
		confirmCommand.isCachForOffLine		= false;
		confirmCommand.isSendFirst			= true;
		
		if(isLowPower != null && isLowPower) confirmCommand.isQuickSend = true;
		
		// The callback runs before the results are returned and receives the same VO, or null,
		// that was used for the reply.
		callback.callback(midRs.reportOrResponse_trueOrFalse, para.data.subData==null?null:((DataV202404)para.data.subData).subData);
		return new MidResult[] {confirmCommand, midRs};
	}

	/**
	 * The VO is attached to dataV before its fields are set, so the filling happens on the object
	 * the caller already holds.
	 */
	protected void doParse(byte[] bs, int bsLen, String dataCode, Data data) throws Exception {
		DataV202404 dataV = (DataV202404)data.getSubData();
		DataCd02Vo cdData = new DataCd02Vo(CodeV202404.getCodeName(dataCode));
		dataV.subData = cdData;
		
		// The data field starts at offset 13, with controller type at 13, project number at 14 and
		// status at 15.
		int index = 13;
		// 控制器类型
		cdData.controllerType = ByteUtil.bytes2Hex(bs, false, index, 1);
		index = index + 1;
		// 项目号
		cdData.projectNo = bs[index] & 0xFF;
		index = index + 1;
		// 状态
		cdData.status = ByteUtil.bytes2Hex(bs, false, index, 1);
	}
}
