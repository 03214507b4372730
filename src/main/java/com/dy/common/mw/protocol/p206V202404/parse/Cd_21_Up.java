/*
 * Decodes the RTU's answer to command 21H and forwards it. parse reads the data length and, when
 * it is positive, lets doParse attach a DataCdXyVo to the frame's DataV202404. It then logs the
 * frame data and returns a MidResultFromRtu, passing the decoded object to the callback. The reply
 * is read at fixed offsets: controller type, project number and a success flag.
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
import com.dy.common.mw.protocol.p206V202404.upVos.DataCdXyVo;
import com.dy.common.util.ByteUtil;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * 本地中心连接IP修改应答(21H)
 *
 */
@AnnotationCodeUp(ifAny = "21")
public class Cd_21_Up implements CodeParse {

	final static private Logger log = LogManager.getLogger(Cd_21_Up.class);

	@Override
	public MidResult[] parse(Boolean isLowPower, CodeParseParams params, CodeParseCallback callback) throws Exception {
		// 解析参数
		ParseParamsForUpV202404 para = (ParseParamsForUpV202404) params;
		
		// 解析 data
		int bsLen = new CommonV202404().parseDataLen4P202404(para.upBuffer);
		// If the length is not positive, the callback receives the existing subData of the
		// DataV202404, which may be null.
		if (bsLen > 0)
			doParse(para.upBuffer, bsLen, para.upCode, para.data);

		log.info("\n分析命令应答数据<" + CodeV202404.getCodeName(para.upCode) + " RTU地址=" + para.rtuAddr + ">:\n" + para.data.toString());

		// 返回中间结果
		MidResultFromRtu midRs = new MidResultFromRtu();
		midRs.protocolName = para.protocolName;
		midRs.protocolVersion = para.protocolVersion;
		midRs.rtuAddr = para.rtuAddr;
		midRs.upCode = para.upCode;
		midRs.upHex = para.upHex;
		midRs.upBuffer = para.upBuffer;
		midRs.data = para.data;
		// The callback receives this same false flag as its first argument.
		midRs.reportOrResponse_trueOrFalse = false;

		callback.callback(midRs.reportOrResponse_trueOrFalse, para.data.subData == null ? null : ((DataV202404) para.data.subData).subData);
		return new MidResult[] { midRs };
	}

	/**
	 * 
	 * @param bs      原始数据
	 * @param bsLen   数据长度
	 * @param dataCode 命令号（DataCode）
	 * @param data    写入返回数据
	 */
	protected void doParse(byte[] bs, int bsLen, String dataCode, Data data) throws Exception {
		// Precondition: data must already carry a DataV202404; its subData is replaced with the
		// new DataCdXyVo.
		DataV202404 dataV = (DataV202404) (data.getSubData());
		DataCdXyVo cdData = new DataCdXyVo(CodeV202404.getCodeName(dataCode));
		dataV.subData = cdData;

		// The reply fields sit at offsets 13, 14 and 15 of the buffer.
		int index = 13;
		// -- 控制器型号
		cdData.controllerType = ByteUtil.bytes2Hex(bs, false, index, 1);
		index++;
		// -- 项目号
		cdData.projectNo = bs[index] & 0xFF;
		index++;

		// -- 成功标志
		// 01H:成功，其他:失败
		byte result = bs[index];
		// Only 0x01 means success; any other byte value, including 0x00, yields false.
		if (result == 0x01)
			cdData.success = true;
		else
			cdData.success = false;
	}
}
