/*
 * Decodes an RTU's reply to command 86, the IP channel settings, into a DataCd86Vo. parse asks
 * CommonV202404 for the data length and calls doParse only when that length is positive. It then
 * logs the data, builds a MidResultFromRtu and passes the nested VO to the callback. doParse reads
 * fixed offsets from byte 13 of the whole frame and stores the VO inside the DataV202404 that data
 * already holds.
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
import com.dy.common.mw.protocol.p206V202404.upVos.DataCd86Vo;
import com.dy.common.util.ByteUtil;
import com.dy.common.util.ByteUtilUnsigned;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * 从RTU读取信息后分析
 * 
 */
@AnnotationCodeUp(ifAny = "86")
public class Cd_86_Up implements CodeParse {
	private static final Logger log = LogManager.getLogger(Cd_86_Up.class);

	@Override
	public MidResult[] parse(Boolean isLowPower, CodeParseParams params, CodeParseCallback callback) throws Exception {
		ParseParamsForUpV202404 para = (ParseParamsForUpV202404) params;
		// 单独处理data内容
		int bsLen = new CommonV202404().parseDataLen4P202404(para.upBuffer);// 返回报文中需要处理的有效data数据长度
		// 分拆公用码
		if (bsLen > 0) {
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
		// The callback gets the VO nested in the DataV202404, or null when data has no sub-data,
		// together with the false report flag.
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
		DataCd86Vo cdData = new DataCd86Vo(CodeV202404.getCodeName(dataCode));
		dataV.subData = cdData;// DataV202404
		int index = 13;
		cdData.controllerType = ByteUtil.bytes2Hex(bs, false, index, 1);
		index++;
		// The project number is read unsigned, so a byte of 0xC8 gives 200.
		cdData.projectNo = bs[index] & 0xFF;
		index++;
		// The channel is the signed byte value, so channels 1 and 2 read unchanged.
		cdData.channel = (int) bs[index];
		index++;
		// 长IP：高4位为IP长度，低4位为端口长度
		short totalLen = ByteUtilUnsigned.byte2Byte(bs, index);
		// One byte packs both lengths: 0xF5 means an IP of 15 bytes and a port of 5 bytes, so each
		// length is at most 15.
		int ipLen = (totalLen & 0xf0) >> 4;
		int portLen = (totalLen & 0xf);
		index++;
		// With the length byte at offset 16, 0xF5 puts the IP at 17..31 and the port at 32..36, so
		// bs must hold at least 37 bytes.
		if (index + ipLen + portLen > bs.length)
			throw new Exception("IP或端口长度超出数据范围");
		// The end index is inclusive, hence the minus one.
		cdData.ip = ByteUtil.bytes2String_BE(bs, index, index + ipLen - 1);
		index += ipLen;
		// The port arrives as decimal text, and parseInt throws NumberFormatException if it is not
		// a number.
		cdData.port = Integer.parseInt(ByteUtil.bytes2String_BE(bs, index, index + portLen - 1));
	}

}
