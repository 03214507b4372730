/*
 * Builds the downlink frame for command 22H, carrying a well's yearly water limit and a
 * water-level lower bound, and wraps it for sending. parse calls doParse and copies the frame and
 * fixed send flags into a MidResultToRtu. doParse binds the JSON parameters to ComCd22Vo and
 * checks the ranges. It then writes a fixed 16-byte payload after the GlCreate header and finishes
 * with the length and the CRC tail, in that order. Any failed check throws, and no frame is
 * returned.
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
import com.dy.common.mw.protocol.p206V202404.downVos.ComCd22Vo;
import com.dy.common.mw.protocol.p206V202404.parse.global.GlCreate;
import com.dy.common.util.ByteUtil;

/**
 * 机井控制参数修改(22H)
 *
 */
@AnnotationCodeDown(ifAny = "22")
public class Cd_22_Down implements CodeParse {

	@Override
	public MidResult[] parse(Boolean isLowPower, CodeParseParams params, CodeParseCallback callback) throws Exception {
		// The cast assumes downlink parameters; another CodeParseParams type throws
		// ClassCastException.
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
		
		// A null isLowPower counts as false; isQuickSend is set only for an explicit true.
		if (isLowPower != null && isLowPower)
			midRs.isQuickSend = true;

		return new MidResult[] { midRs };
	}

	public byte[] doParse(ParseParamsForDownV202404 para) throws Exception {
		// 创建2到制导头部
		byte[] bytes = GlCreate.createStart2Cd(para.rtuAddr, para.commandCode);

		// 添加制导数据
		if (para.param != null) {
			// para.param must be a fastjson2 JSONObject; it is turned into text and parsed again
			// to bind onto ComCd22Vo.
			JSONObject obj = (JSONObject) para.param;
			String json = obj.toJSONString();

			// 解析参数
			ComCd22Vo cvo = JSON.parseObject(json, ComCd22Vo.class);
			if (cvo == null) {
				throw new Exception("json转ComCd22Vo为null");
			}
			if (cvo.maxAmountYear < 0 || cvo.maxAmountYear > 99999999) {
				throw new Exception("机井年最大用水量必须是0~99999999范围内的整数");
			}
			// The lower bound may carry two decimal places, since it is scaled by 100 before
			// encoding, so 9999.99 is the largest value accepted.
			if (cvo.limitLevel < 0 || cvo.limitLevel > 9999.99) {
				throw new Exception("水位下限值必须是0~9999.99范围内的整数");
			}

			// 16 bytes = type 1 + project 1 + yearly limit 4 + level 3 + password 2 + version and
			// serial 4 + parameter 1.
			byte[] bs = new byte[16];

			int index = 0;
			// -- 控制器型号
			bs[index] = (byte) Integer.parseInt(cvo.controllerType, 16);
			index++;
			// -- 项目号
			bs[index] = cvo.projectNo.byteValue();
			index++;

			// -- 机井年最大用水量(BCD码 4字节)
			String strTemp = "" + cvo.maxAmountYear;
			byte[] bTemp = ByteUtil.string2BCD_LE(strTemp);
			int bTempLen = bTemp.length;
			int d, count = 0;
			// Exactly four bytes are written whatever length string2BCD_LE returns. Extra bytes
			// are dropped and missing ones are zero-filled by the next loop; the 99999999 cap
			// keeps the text at eight digits.
			for (d = 0; d < bTempLen; d++) {
				bs[index++] = bTemp[d];
				if (++count >= 4) {
					break;
				}
			}
			for (; count < 4; count++) {
				bs[index++] = 0;
			}
			// -- 水位下限值(BCD码 3字节)
			// 保留2位小数
			strTemp = "" + Math.round(cvo.limitLevel * 100);
			bTemp = ByteUtil.string2BCD_LE(strTemp);
			bTempLen = bTemp.length;
			count = 0;
			// The same truncate-or-pad pattern fixes this field at exactly three bytes, so the
			// password always lands at offset 9.
			for (d = 0; d < bTempLen; d++) {
				bs[index++] = bTemp[d];
				if (++count >= 3) {
					break;
				}
			}
			for (; count < 3; count++) {
				bs[index++] = 0;
			}

			// 密码
			GlCreate.createPw(bs, index);
			index += 2;

			// 协议版本＋设备流水号
			GlCreate.createS2D(bs, index);
			index += 4;

			// 参数
			bs[index] = 0;

			// The payload is merged before the length is filled in, so the length counts all 16
			// bytes.
			bytes = ByteUtil.bytesMerge(bytes, bs);

			// 填写数据长度
			GlCreate.createLen(bytes);

			// 添加crc
			byte[] bsTail = GlCreate.createCrcTail(bytes);
			// The CRC tail is computed after the length is written and is appended as the final
			// bytes of the frame.
			bytes = ByteUtil.bytesMerge(bytes, bsTail);
		} else
			throw new Exception("下行命令参数数据为null");

		return bytes;
	}
}
