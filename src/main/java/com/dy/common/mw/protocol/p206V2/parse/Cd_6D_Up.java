/*
 * Decodes a price-query reply from an RTU. parse measures the data length of the upload buffer,
 * and only when it is positive does doParse write a DataCd6CVo holding the price into the DataV2
 * carried by para.data. The filled data is then logged and wrapped in one response result. The
 * callback receives the inner decoded object, or null when para.data holds no DataV2.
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
import com.dy.common.mw.protocol.p206V2.upVos.DataCd6CVo;
import com.dy.common.util.ByteUtilUnsigned;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * 查询价格应答
 */
@AnnotationCodeUp(ifAny = { "6D" })
public class Cd_6D_Up implements CodeParse {

	private static final Logger log = LogManager
			.getLogger(Cd_6D_Up.class);

	@Override
	public MidResult[] parse(Boolean isLowPower, CodeParseParams params, CodeParseCallback callback) throws Exception {
		// The cast requires upward parameters; any other CodeParseParams type raises
		// ClassCastException here.
		ParseParamsForUpV2 para = (ParseParamsForUpV2) params;
		// 解析
		int bsLen = new CommonV2().parseDataLen4P206(para.upBuffer);
		// A zero or negative length skips decoding, but logging and the result below still run
		// with whatever para.data already holds.
		if (bsLen > 0) {
			this.doParse(para.upBuffer, bsLen, para.upCode, para.data);
		}
		// 记录解析数据
		log.info("\n分析命令应答数据<" + CodeV2.getCodeName(para.upCode) + " RTU地址="
				+ para.rtuAddr + ">:" + '\n' + para.data.toString());

		// 构建ru结果
		MidResultFromRtu midRs = new MidResultFromRtu();
		midRs.protocolName = para.protocolName;
		midRs.protocolVersion = para.protocolVersion;
		midRs.rtuAddr = para.rtuAddr;
		midRs.upCode = para.upCode;
		midRs.upHex = para.upHex;
		midRs.upBuffer = para.upBuffer;
		midRs.data=para.data;
		// false marks this as an answer to a query rather than a device-initiated report; the
		// callback below receives the same flag.
		midRs.reportOrResponse_trueOrFalse = false;

		// 返回
		callback.callback(midRs.reportOrResponse_trueOrFalse, para.data.subData==null?null:(((DataV2)para.data.subData).subData));
		return new MidResult[]{ midRs };
	}

	/**
	 * 执行解析
	 * 
	 * @param bs
	 * @param bsLen
	 * @param dataCode
	 * @param data
	 * @throws Exception
	 */
	protected void doParse(byte[] bs, int bsLen, String dataCode, Data data)
			throws Exception {
		// doParse requires data to already hold a DataV2; its previous subData is replaced by the
		// new price object.
		DataV2 dataV2 = (DataV2) data.getSubData();
		DataCd6CVo cdData = new DataCd6CVo();
		dataV2.subData = cdData;

		// The price field is the 2 bytes at offset 11, read as an unsigned short in hundredths, so
		// a raw value of 12345 becomes 123.45.
		short index = 11;
		int priceInt = ByteUtilUnsigned.bytes2Short_LE(bs, index);
		cdData.price = priceInt / 100.00;
	}

}
