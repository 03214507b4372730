/*
 * Handles an upward code 81 report carrying an alarm word, a valve state and the device time.
 * parse decodes it through doParse into a DataCd81Vo under the DataV2, logs it, and builds a
 * report result. It also builds a confirmation frame by calling Cd_81_Down.doParse with the same
 * function code. The callback then receives the decoded data. When a valve state was parsed, a
 * ValveStateInfo is also sent through callback.notify. The returned array holds the confirmation
 * first and the report second.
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
import com.dy.common.mw.protocol.p206V2.upVos.DataCd81Vo;
import com.dy.common.mw.protocol.rtuState.ValveStateInfo;
import com.dy.common.util.ByteUtil;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * 81功能码上行数据：报警、状态及时标
 */
@AnnotationCodeUp(ifAny = { "81" })
public class Cd_81_Up implements CodeParse {

	private static final Logger log = LogManager
			.getLogger(Cd_81_Up.class);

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
		// true marks this as a device-initiated report, unlike the query reply handled for code
		// 6D.
		midRs.reportOrResponse_trueOrFalse = true;

		/*****************************************************************************/
		
		// 确认帧
		String confirmComCode = para.upCode;
		ParseParamsForDownV2 downCpParams = new ParseParamsForDownV2();
		// The confirmation echoes the upward function code and carries the fixed command id
		// "999999999", the same id set on confirmCommand below.
		downCpParams.setValue(null, "p206V2", para.protocolVersion, para.rtuAddr, "999999999", confirmComCode, null, null);
		// The frame bytes come from Cd_81_Down.doParse, but the send settings are copied here by
		// hand instead of through Cd_81_Down.parse.
		byte[] data = new Cd_81_Down().doParse(downCpParams);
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
		if(para.data==null || para.data.getSubData()==null){
			;
		}else{
			DataCd81Vo cdData = ((DataCd81Vo)((DataV2)para.data.getSubData()).subData);
			if(cdData==null || cdData.stateVo==null || cdData.stateVo.valveState==null){
				;
			}else{
				// A valveState byte equal to 1 is passed as ValveStateInfo(false); every other
				// value, including 0, is passed as true.
				callback.notify(new ValveStateInfo(cdData.stateVo.valveState.byteValue()!=1));
			}
		}
		
		// The confirmation precedes the report in the array, so callers that process results in
		// order handle it first.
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
		DataV2 dataV2 = (DataV2) data.getSubData();
		DataCd81Vo cdData = new DataCd81Vo();
		dataV2.subData = cdData;

		// The data area begins at offset 11 with a 2-byte alarm word.
		short index = 11;

		// 报警
		cdData.alarmVo = GlParse.parseAlarm(bs, index);
		index += 2;

		// 若为5 个表号，则报警字后紧跟表号。
		// 1B 1个表号；5B 5个表号
		if (bs.length == 28) {
			index += 5;
		}

		// 阀门控制状态，控制阀门或汇报状态用(1个语义字节)
		// Bit0~Bit1：阀控状态
		// “11”保留;“00” 阀门全开;“01”阀门全关;“10’阀门异常
		// Bit2~Bit3：阀控命令
		// “11”保留；“00”无动作；“01”阀门关闭；“10”阀门开启。
		// Bit4~Bit5：电池节电状态
		// “10” 节电型号；“01” 非节电型号
		// Bit6：电子表故障
		// “0”电子表正常；“1”电子表故障。
		// Bit7：表内总线信号状态
		// “0”正常；“1”异常。（瞬时数据, 可根据前几项内容判断对错）
		cdData.stateVo = GlParse.parseState(bs, index);
		// The state occupies 2 bytes and the time stamp follows immediately.
		index += 2;

		// 时标
		cdData.rtuDt = GlParse.parseTp(bs, index);
	}

}
