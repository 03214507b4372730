/*
 * Decodes an RTU's reply to command 88 into a DataCd88Vo that holds the controller type, the
 * project number and a register-packet hex string. parse calls doParse only for a positive data
 * length, logs the data, and returns one MidResultFromRtu that does not update RTU status. It also
 * gives the VO to the callback. doParse reads from offset 13 of the full frame and stores the VO
 * inside the DataV202404 in data.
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
import com.dy.common.mw.protocol.p206V202404.upVos.DataCd88Vo;
import com.dy.common.util.ByteUtil;
import com.dy.common.util.ByteUtilUnsigned;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * 从RTU读取信息后分析
 * 
 */
@AnnotationCodeUp(ifAny = "88")
public class Cd_88_Up implements CodeParse {
	private static final Logger log = LogManager.getLogger(Cd_88_Up.class);

	@Override
	public MidResult[] parse(Boolean isLowPower, CodeParseParams params, CodeParseCallback callback) throws Exception {
		ParseParamsForUpV202404 para = (ParseParamsForUpV202404) params;
		// 单独处理data内容
		int bsLen = new CommonV202404().parseDataLen4P202404(para.upBuffer);// 返回报文中需要处理的有效data数据长度
		// 分拆公用码
		if (bsLen > 0) {
			// doParse writes into para.data, so the log line and the callback below see its
			// result.
			this.doParse(para.upBuffer, bsLen, para.upCode, para.data);
		}
		log.info("\n分析命令应答数据<" + CodeV202404.getCodeName(para.upCode) + " RTU地址=" + para.rtuAddr + ">:" + '\n'
				+ para.data.toString());

		// 创建结果集
		MidResultFromRtu midRs = new MidResultFromRtu();
		midRs.protocolName = para.protocolName;
		midRs.protocolVersion = para.protocolVersion;
		midRs.rtuAddr = para.rtuAddr;
		midRs.upCode = para.upCode;

		midRs.upHex = para.upHex;
		midRs.upBuffer = para.upBuffer;
		midRs.data = para.data;

		midRs.reportOrResponse_trueOrFalse = false;// 不更新RTU状态、不保存状态数据
		// The outer sub-data must be a DataV202404, and its own subData, the decoded VO, goes to
		// the callback.
		callback.callback(midRs.reportOrResponse_trueOrFalse, para.data.subData == null ? null : ((DataV202404) para.data.subData).subData);
		return new MidResult[] { midRs };
	}

	/**
	 * 功能函式：执行业务分析
	 * 
	 * @param bs
	 *            完整字节数组
	 * @param bsLen
	 *            有效data的字节数
	 * @param dataCode
	 *            数据code
	 * @param data
	 *            data参数（写入该对象）
	 * @throws Exception
	 */
	protected void doParse(byte[] bs, int bsLen, String dataCode, Data data) throws Exception {
		// 数据外还增加一层数据
		DataV202404 dataV = (DataV202404) data.getSubData();
		DataCd88Vo cdData = new DataCd88Vo(CodeV202404.getCodeName(dataCode));
		dataV.subData = cdData;// DataV202404
		// Offset 13 is counted from the start of the whole frame, not from the data part.
		int index = 13;
		cdData.controllerType = ByteUtil.bytes2Hex(bs, false, index, 1);
		index++;
		// The project number is read unsigned, so a byte of 0xC8 gives 200.
		cdData.projectNo = bs[index] & 0xFF;
		index++;
		// 注册包
		short len = ByteUtilUnsigned.byte2Byte(bs, index);
		index++;
		// The length byte is unsigned, so the packet can run up to 255 bytes. With the length at
		// offset 15 and a value of 10, the packet spans 16..25 and the frame needs at least 26
		// bytes.
		if (index + len > bs.length)
			throw new Exception("注册包长度超出数据范围");
		cdData.registerNo = ByteUtil.bytes2Hex(bs, false, index, len);
	}

}
