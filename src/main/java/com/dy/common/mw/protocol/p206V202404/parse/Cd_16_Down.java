/*
 * Builds the downlink frame for command 16H and wraps it in a result for sending to the RTU. parse
 * hands byte assembly to doParse, then fills a MidResultToRtu with the frame, its hex form and
 * fixed send flags. doParse starts from the GlCreate header, binds the JSON parameters to
 * ComCd16Vo and checks them, then appends a fixed 13-byte payload. It fills in the length and
 * appends the CRC tail last, in that order. Any failed check or conversion throws, and no result
 * is built.
 */
package com.dy.common.mw.protocol.p206V202404.parse;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.dy.common.mw.protocol.AnnotationCodeDown;
import com.dy.common.mw.protocol.CodeParse;
import com.dy.common.mw.protocol.CodeParseCallback;
import com.dy.common.mw.protocol.CodeParseParams;
import com.dy.common.mw.protocol.MidResult;
import com.dy.common.mw.protocol.MidResultToRtu;
import com.dy.common.mw.protocol.p206V202404.CodeV202404;
import com.dy.common.mw.protocol.p206V202404.ParseParamsForDownV202404;
import com.dy.common.mw.protocol.p206V202404.downVos.ComCd16Vo;
import com.dy.common.mw.protocol.p206V202404.parse.global.GlCreate;
import com.dy.common.util.ByteUtil;

/**
 * 控制器异常参数修改(16H)
 */
@AnnotationCodeDown(ifAny = "16")
public class Cd_16_Down implements CodeParse {

	@Override
	public MidResult[] parse(Boolean isLowPower, CodeParseParams params, CodeParseCallback callback) throws Exception {
		// The cast assumes downlink parameters; any other CodeParseParams type throws
		// ClassCastException before anything is built.
		ParseParamsForDownV202404 para = (ParseParamsForDownV202404) params;
		byte[] bs = doParse(para);

		// 返回中间结果
		MidResultToRtu midRs = new MidResultToRtu();
		midRs.protocolName = para.protocolName;
		midRs.protocolVersion = para.protocolVersion;
		midRs.rtuResultSendWebUrl = para.rtuResultSendWebUrl;
		
		midRs.rtuAddr = para.rtuAddr;
		midRs.commandId = para.commandId;
		midRs.downCode = para.commandCode;
		midRs.downCodeName = CodeV202404.getCodeName(para.commandCode);
		midRs.downBuffer = bs;
		midRs.downBufHex = ByteUtil.bytes2Hex(bs, true);
		midRs.hasResponse = true;
		midRs.maxSendTimes = null;
		midRs.isCachForOffLine = false;
		midRs.isSendFirst = false;
		
		// A null isLowPower counts as false, so isQuickSend is set only for an explicit true and
		// is otherwise left untouched.
		if (isLowPower != null && isLowPower)
			midRs.isQuickSend = true;

		return new MidResult[] { midRs };
	}

	public byte[] doParse(ParseParamsForDownV202404 para) throws Exception {
		// 创建2到制导头部
		byte[] bytes = GlCreate.createStart2Cd(para.rtuAddr, para.commandCode);

		// 添加制导数据
		if (para.param != null) {
			// para.param must already be a fastjson2 JSONObject; it is turned into text and parsed
			// again so that its fields bind onto ComCd16Vo.
			JSONObject obj = (JSONObject) para.param;
			String json = obj.toJSONString();

			// 解析参数
			ComCd16Vo cvo = JSON.parseObject(json, ComCd16Vo.class);
			if (cvo == null)
				throw new Exception("json转ComCd16Vo为null");

			// Both range checks run before any payload byte is written, so a bad value aborts
			// without a partial frame.
			if (cvo.moneyAlarm < 0 || cvo.moneyAlarm > 9999)
				throw new Exception("剩余金额报警值必须是0~9999范围内的整数");

			if (cvo.waterAlarm < 0 || cvo.waterAlarm > 9999)
				throw new Exception("剩余水量报警值必须是0~9999范围内的整数");

			// 13 bytes = type 1 + project 1 + water alarm 2 + money alarm 2 + password 2 + version
			// and serial 4 + parameter 1.
			byte[] bs = new byte[13];

			int index = 0;
			// -- 控制器型号
			bs[index] = (byte) Integer.parseInt(cvo.controllerType, 16);
			// The controller type is hex text, so "A1" becomes the byte 0xA1; non-hex text throws
			// NumberFormatException.
			index++;
			// -- 项目号
			bs[index] = cvo.projectNo.byteValue();
			index++;

			// -- 剩余水量报警值(BCD码 2字节)
			String strTemp = "" + cvo.waterAlarm;
			byte[] bTemp = ByteUtil.string2BCD_LE(strTemp);
			int bTempLen = bTemp.length;
			int d, count = 0;
			// Exactly two bytes are written whatever length string2BCD_LE returns. Bytes past the
			// second are dropped, and a shorter array is zero-padded by the next loop, so index
			// always advances by two.
			for (d = 0; d < bTempLen; d++) {
				bs[index++] = bTemp[d];
				if (++count >= 2) {
					break;
				}
			}
			for (; count < 2; count++) {
				bs[index++] = 0;
			}

			// -- 剩余金额报警值(BCD码 2字节)
			strTemp = "" + cvo.moneyAlarm;
			bTemp = ByteUtil.string2BCD_LE(strTemp);
			bTempLen = bTemp.length;
			count = 0;
			for (d = 0; d < bTempLen; d++) {
				bs[index++] = bTemp[d];
				if (++count >= 2) {
					break;
				}
			}
			for (; count < 2; count++) {
				bs[index++] = 0;
			}

			// 密码
			GlCreate.createPw(bs, index);
			// createPw writes into bs at index, and the advance of 2 must match what it writes or
			// every later field shifts.
			index += 2;

			// 协议版本＋设备流水号
			GlCreate.createS2D(bs, index);
			index += 4;

			// 参数
			bs[index] = 0;

			// The payload joins the header built first; the length and CRC must be computed only
			// after this merge.
			bytes = ByteUtil.bytesMerge(bytes, bs);

			// 填写数据长度
			GlCreate.createLen(bytes);

			// 添加crc
			byte[] bsTail = GlCreate.createCrcTail(bytes);
			// The length is filled in place before the CRC tail is computed, so the CRC covers the
			// final length value.
			bytes = ByteUtil.bytesMerge(bytes, bsTail);
		} else
			throw new Exception("下行命令参数数据为null");

		return bytes;
	}
}
