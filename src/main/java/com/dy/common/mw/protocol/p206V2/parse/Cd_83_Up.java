/*
 * Decodes code 83 valve open and close reports. doParse reads a BCD control byte at offset 11 and
 * asks CommonV2.isCloseValveType which layout applies. It then fills a DataCd83CloseVo or a
 * DataCd83OpenVo under the DataV2, and throws if the type is unrecognized. parse logs the result,
 * builds a report and a confirmation frame through Cd_83_Down, calls back, and notifies true for
 * an open record and false for a close record. main decodes a sample frame and prints it.
 */
package com.dy.common.mw.protocol.p206V2.parse;

import com.dy.common.mw.protocol.AnnotationCodeUp;
import com.dy.common.mw.protocol.CodeParse;
import com.dy.common.mw.protocol.CodeParseCallback;
import com.dy.common.mw.protocol.CodeParseParams;
import com.dy.common.mw.protocol.Data;
import com.dy.common.mw.protocol.MidResult;
import com.dy.common.mw.protocol.MidResultFromRtu;
import com.dy.common.mw.protocol.MidResultToRtu;
import com.dy.common.mw.protocol.p206V2.CodeV2;
import com.dy.common.mw.protocol.p206V2.CommonV2;
import com.dy.common.mw.protocol.p206V2.DataV2;
import com.dy.common.mw.protocol.p206V2.ParseParamsForDownV2;
import com.dy.common.mw.protocol.p206V2.ParseParamsForUpV2;
import com.dy.common.mw.protocol.p206V2.parse.global.GlParse;
import com.dy.common.mw.protocol.p206V2.upVos.DataCd83CloseVo;
import com.dy.common.mw.protocol.p206V2.upVos.DataCd83OpenVo;
import com.dy.common.mw.protocol.rtuState.ValveStateInfo;
import com.dy.common.util.ByteUtil;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * 开/关阀上报
 */
@AnnotationCodeUp(ifAny = { "83" })
public class Cd_83_Up implements CodeParse {

	private static final Logger log = LogManager
			.getLogger(Cd_83_Up.class);

	@Override
	public MidResult[] parse(Boolean isLowPower, CodeParseParams params, CodeParseCallback callback) throws Exception {
		ParseParamsForUpV2 para = (ParseParamsForUpV2) params;
		// 解析
		int bsLen = new CommonV2().parseDataLen4P206(para.upBuffer);
		if (bsLen > 0) {
			this.doParse(para.upBuffer, bsLen, para.upCode, para.data);
		}
		// 记录解析数据
		log.info("\n分析上行数据<" + CodeV2.getCodeName(para.upCode) + " RTU地址="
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
		midRs.reportOrResponse_trueOrFalse = true;

		/*****************************************************************************/
		
		// 确认帧
		String confirmComCode = para.upCode;
		ParseParamsForDownV2 downCpParams = new ParseParamsForDownV2();
		// Same fixed command id and echoed function code as the code 81 confirmation.
		downCpParams.setValue(null, "p206V2", para.protocolVersion, para.rtuAddr, "999999999", confirmComCode, null, null);
		byte[] data = new Cd_83_Down().doParse(downCpParams);
		MidResultToRtu confirmCommand = new MidResultToRtu();
		confirmCommand.protocolName = para.protocolName;
		confirmCommand.protocolVersion = para.protocolVersion;
		confirmCommand.rtuAddr = para.rtuAddr;
		confirmCommand.commandId = "999999999";
		confirmCommand.downCode = confirmComCode;
		confirmCommand.downCodeName = CodeV2.getCodeName(confirmComCode);
		confirmCommand.downBuffer = data;
		confirmCommand.downBufHex = ByteUtil.bytes2Hex(data, true);
		confirmCommand.hasResponse = false;
		confirmCommand.maxSendTimes = 1;
		confirmCommand.isCachForOffLine = false;
		confirmCommand.isSendFirst = true;
		// 低功耗传感器立即发送
		if(isLowPower!=null && isLowPower){
			confirmCommand.isQuickSend = true;
		}
		
		/*****************************************************************************/
		
		// 返回
		callback.callback(midRs.reportOrResponse_trueOrFalse, para.data.subData==null?null:(((DataV2)para.data.subData).subData));
		
		// 通知阀门状态
		Object subData;
		if(para.data==null || para.data.getSubData()==null){
			;
		}else if((subData = ((DataV2)para.data.getSubData()).subData) instanceof DataCd83OpenVo){
			callback.notify(new ValveStateInfo(true));//是开阀
		}else if(subData instanceof DataCd83CloseVo){
			callback.notify(new ValveStateInfo(false));
		}
		
		// Confirmation first, report second, as for code 81.
		return new MidResult[]{ confirmCommand, midRs };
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
		/*
		 * 控制方式字节(1个语义字节)
		 * 
		 * BIT(0,1)开阀方式 0－按量开阀 1－计时开阀 2－手动开阀 其它保留
		 * BIT(2,3)阀控方式 0－月按量包月 1－年按量包月 2－固定金额 3－固定量 其它保留
		 * BIT(4,5)计费方式 0－传统计费方式 1－基础用气量＋超基础用气量阶梯气价 2－超累计用气量阶梯气价 3－非阶梯气价
		 * BIT(6)阶梯气价方案 0－用气时间阶梯气价方案 1－定时阶梯气价方案
		 * BIT（7) 阀门状态 0-关阀 1-开阀
		 */
		byte opType = (byte) ByteUtil.BCD2Int_LE(bs[11]);//按BCD码解析
		/*
		 * 判断阀类型
		 */
		Boolean isCloseType = CommonV2.isCloseValveType(opType);
		// A null result from isCloseValveType means the type is unknown and falls through to the
		// exception below.
		if(isCloseType!=null && isCloseType==true){
			/*
			 * 关阀
			 */
			this.doParseClose(opType, bs, bsLen, dataCode, data);
		}else if(isCloseType!=null && isCloseType==false){
			/*
			 * 开阀
			 */
			this.doParseOpen(opType, bs, bsLen, dataCode, data);
		}else{
			// Throwing here aborts parse before any result or confirmation is built.
			throw new Exception("开关阀类型["+ByteUtil.bytes2Hex(new byte[]{opType}, false)+"(hex)]不可识别");
		}
	}

	private void doParseOpen(byte opType, byte[] bs, int bsLen, String dataCode, Data data)
			throws Exception {
		DataV2 dataV2 = (DataV2) data.getSubData();
		DataCd83OpenVo cdData = new DataCd83OpenVo();
		dataV2.subData = cdData;
		cdData.type=opType;

		// Both layouts start at offset 12, right after the control byte. BCD2Int_LE's end index is
		// inclusive, as the advances show: index to index+4 spans 5 bytes, and a raw value of
		// 123456 becomes 1234.56.
		short index = 12;
		int tpInt;
		// 总量(BCD，两位小数)
		tpInt = ByteUtil.BCD2Int_LE(bs, index, index+4);
		cdData.totalAmount = tpInt / 100.0;
		index += 5;

		// ic卡卡号
		cdData.icCardNo = GlParse.parseIcCardNo(bs, index);
		// The card number field is 8 bytes.
		index += 8;

		// IC卡地址
		cdData.icCardAddr = ByteUtil.bytes2Hex_LE(bs, false, index, 4);
		index+=4;
		
		// 剩余金额(BCD，两位小数)
		tpInt = ByteUtil.BCD2Int_LE(bs, index, index+3);
		cdData.remainMoney = tpInt / 100.0;
		index += 4;

		// 开阀时间時標
		cdData.openDt = GlParse.parseTp(bs, index);

		// 上传时间時標(等同于开阀时间)
		cdData.rtuDt=cdData.openDt;
	}
	
	// The close layout matches the open layout up to the remaining money. After that it adds two
	// 6-byte time stamps, a 5-byte usage, a 4-byte fee, a 2-byte duration, a raw price-type byte,
	// a 2-byte price and a raw card-type byte.
	private void doParseClose(byte opType, byte[] bs, int bsLen, String dataCode, Data data)
			throws Exception {
		DataV2 dataV2 = (DataV2) data.getSubData();
		DataCd83CloseVo cdData = new DataCd83CloseVo();
		dataV2.subData = cdData;
		cdData.type=opType;

		short index = 12;
		int tpInt;
		// 总量(BCD，两位小数)
		tpInt = ByteUtil.BCD2Int_LE(bs, index, index+4);
		cdData.totalAmount = tpInt / 100.0;
		index += 5;

		// ic卡卡号
		cdData.icCardNo = GlParse.parseIcCardNo(bs, index);
		index += 8;

		// IC卡地址
		cdData.icCardAddr = ByteUtil.bytes2Hex_LE(bs, false, index, 4);
		index+=4;
		
		// 剩余金额(BCD，两位小数)
		tpInt = ByteUtil.BCD2Int_LE(bs, index, index+3);
		cdData.remainMoney = tpInt / 100.0;
		index += 4;

		// 開始時標
		cdData.openDt = GlParse.parseTp(bs, index);
		// Each time stamp takes 6 bytes.
		index += 6;

		// 結束時標
		cdData.closeDt = GlParse.parseTp(bs, index);
		index += 6;
		
		// 本次使用量(BCD，两位小数)
		tpInt = ByteUtil.BCD2Int_LE(bs, index, index+4);
		cdData.thisAmount = tpInt / 100.0;
		index += 5;
		
		// 本次费用(BCD，两位小数)
		tpInt = ByteUtil.BCD2Int_LE(bs, index, index+3);
		cdData.thisMoney = tpInt / 100.0;
		index += 4;
		
		// 本次使用时间
		tpInt = ByteUtil.BCD2Int_LE(bs, index, index+1);
		// Usage time is kept as the raw BCD integer, with no scaling.
		cdData.thisTime = tpInt;
		index += 2;
		
		//价格类别(1个字节)
		cdData.priceType=bs[index];
		index++;
		
		//价格(BCD，两位小数)
		tpInt = ByteUtil.BCD2Int_LE(bs, index, index+1);
		cdData.price = tpInt / 100.0;
		index += 2;
		
		//卡类型(1个字节)
		cdData.cardType=bs[index];

		// 上传时间時標(等同于结束时间)
		cdData.rtuDt=cdData.closeDt;
	}
	
	public static void main(String[] args) throws Exception{
		Cd_83_Up obj = new Cd_83_Up();
		
		String hex="683C68B05301154CEA8306001000000004343638483BBBB9E0001000001603000101215907000101210000000000000000000500019000015308000101210AF716";
		byte[] bs = ByteUtil.hex2Bytes(hex);
		
		// doParse writes into data's DataV2, so one must be attached before it runs.
		Data data = new Data();
		data.setSubData(new DataV2());
		
		// 解析
		int bsLen = new CommonV2().parseDataLen4P206(bs);
		// As in parse, decoding runs only for a positive length; here any exception is printed and
		// the partly filled data is still shown.
		if (bsLen > 0) {
			try {
				obj.doParse(bs, bsLen, "83", data);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		
		System.out.println("data = "+data);
	}
}
