/*
 * Builds the downlink frame for command A1 from a JSON parameter object. It checks the card
 * number, remaining money, water price, duration and planned valve-opening time. It then appends
 * them as fixed-width fields after an 11-byte head, sets the length and adds a CRC tail. parse
 * wraps the frame in a MidResultToRtu that expects a reply and is not cached for offline RTUs.
 */
package com.dy.common.mw.protocol.p206V2.parse;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.alibaba.fastjson2.JSONWriter;
import com.dy.common.mw.protocol.AnnotationCodeDown;
import com.dy.common.mw.protocol.CodeParse;
import com.dy.common.mw.protocol.CodeParseCallback;
import com.dy.common.mw.protocol.CodeParseParams;
import com.dy.common.mw.protocol.MidResult;
import com.dy.common.mw.protocol.MidResultToRtu;
import com.dy.common.mw.protocol.p206V2.CodeV2;
import com.dy.common.mw.protocol.p206V2.CommonV2;
import com.dy.common.mw.protocol.p206V2.ParseParamsForDownV2;
import com.dy.common.mw.protocol.p206V2.downVos.ComA1Vo;
import com.dy.common.mw.protocol.p206V2.parse.global.GlCreate;
import com.dy.common.util.ByteUtil;

@AnnotationCodeDown(ifAny = "A1")
public class Cd_A1_Down implements CodeParse {

	@Override
	public MidResult[] parse(Boolean isLowPower, CodeParseParams params, CodeParseCallback callback) throws Exception {
		ParseParamsForDownV2 para = (ParseParamsForDownV2) params;
		MidResultToRtu midRs = new MidResultToRtu();

		byte[] bs = doParse(midRs, para);

		midRs.rtuResultSendWebUrl = para.rtuResultSendWebUrl;
		midRs.protocolName = para.protocolName;
		midRs.protocolVersion = para.protocolVersion;
		midRs.rtuAddr = para.rtuAddr;
		midRs.commandId = para.commandId;
		midRs.downCode = para.commandCode;
		midRs.downCodeName = CodeV2.getCodeName(para.commandCode);
		midRs.downBuffer = bs;
		midRs.downBufHex = ByteUtil.bytes2Hex(bs, true);

		midRs.hasResponse = true;
		midRs.maxSendTimes = null;
		midRs.isCachForOffLine = false;
		// A null isLowPower counts as not low-power, and isQuickSend then keeps its default.
		if (isLowPower != null && isLowPower)
			midRs.isQuickSend = true;

		return new MidResult[] { midRs };
	}

	public byte[] doParse(MidResultToRtu midRs, ParseParamsForDownV2 para) throws Exception {
		CommonV2 common = new CommonV2();
		byte[] bsHead = new byte[11];
		// The head is filled in place. Each pre-increment moves past the last byte written, the
		// RTU address takes five bytes, and the command code goes in the slot right after it,
		// closing the 11-byte head.
		byte index = GlCreate.createHead(para.protocolVersion, bsHead);
		bsHead[++index] = common.createCtrl((byte) 0, (byte) 0);
		GlCreate.createRtuAddr4P206(para.rtuAddr, bsHead, ++index);   index += 5;
		ByteUtil.hex2Bytes(para.commandCode, bsHead, index);

		JSONObject obj = (JSONObject) para.param;
		// The parameter is written to a string and read back to map it onto ComA1Vo. The checks
		// below work on that new object, not on para.param.
		String json = obj.toJSONString(new JSONWriter.Feature[0]);
		ComA1Vo cvo = JSON.parseObject(json, ComA1Vo.class);
		if (cvo == null)
			throw new Exception("json转Com99Vo为null");
		
		// 验证数据正确性
		if (cvo.icCardNo == null)
			throw new Exception("虚拟IC卡编号不能为空");
		if (cvo.moneyRemain == null || cvo.moneyRemain.doubleValue() == 0)
			throw new Exception("剩余金额不能为空或为0");
		if (cvo.waterPrice == null || cvo.waterPrice.doubleValue() == 0)
			throw new Exception("水价不能为空或为0");
		// Zero minutes is rejected here, so the range check next only catches negatives and values
		// above 9999, which is four decimal digits for the two-byte field.
		if (cvo.minutes == null || cvo.minutes.intValue() == 0)
			throw new Exception("用水时长不能为空或为0");
		if (cvo.minutes.intValue() < 0 || cvo.minutes.intValue() > 9999)
			throw new Exception("用水时长取值范围是0~9999分钟");
		if (cvo.year == null)
			throw new Exception("计划开阀时间---年不能为空");
		// Years pass as two digits (24..99) or four digits (2024..9999). The next check rejects
		// 100..2023.
		if (cvo.year.intValue() < 24 || cvo.year.intValue() > 9999)
			throw new Exception("计划开阀时间---年不正确");
		if(cvo.year.intValue() > 99 && cvo.year.intValue() < 2024)
			throw new Exception("计划开阀时间---年不正确");
		if (cvo.month == null)
			throw new Exception("计划开阀时间---月不能为空");
		if (cvo.month.intValue() < 1 || cvo.month.intValue() > 12)
			throw new Exception("计划开阀时间---月不正确");
		if (cvo.day == null)
			throw new Exception("计划开阀时间---日不能为空");
		if (cvo.day.intValue() < 1 || cvo.day.intValue() > 31)
			throw new Exception("计划开阀时间---日不正确");
		if (cvo.hour == null)
			throw new Exception("计划开阀时间---时不能为空");
		if (cvo.hour.intValue() < 0 || cvo.hour.intValue() > 23)
			throw new Exception("计划开阀时间---时不正确");
		if (cvo.minute == null)
			throw new Exception("计划开阀时间---分不能为空");
		if (cvo.minute.intValue() < 0 || cvo.minute.intValue() > 59)
			throw new Exception("计划开阀时间---分不正确");

		byte[] bs = new byte[8];
		GlCreate.createIcCardNo(cvo.icCardNo, bs, 0);
		byte[] bytes = ByteUtil.bytesMerge(bsHead, bs);

		bs = new byte[4];
		index = 0;
		int count = 0;
		// Amounts go out in hundredths: 12.34 becomes 1234. The double is rounded, so a value
		// stored just below 1234 still yields 1234.
		Integer money = (int) Math.round(cvo.moneyRemain.doubleValue() * 100);
		byte[] bTemp = ByteUtil.int2BCD_LE(money.intValue());
		// Up to four encoded bytes are copied and the rest are zero-filled, so the field is always
		// four bytes. Any encoded bytes past the fourth are dropped.
		for (int i = 0, bTempLen = bTemp.length; i < bTempLen; i++) {
			bs[index++] = bTemp[i];
			count++;
			if (count >= 4)
				break;
		}
		while (count < 4) {
			bs[index++] = 0;
			count++;
		}
		bytes = ByteUtil.bytesMerge(bytes, bs);

		bs = new byte[2];
		index = 0;
		count = 0;
		// Uses the same hundredths rounding as the amount: 1.5 becomes 150, packed into a two-byte
		// field.
		Integer price = (int) Math.round(cvo.waterPrice.doubleValue() * 100);
		bTemp = ByteUtil.int2BCD_LE(price.intValue());
		for (int i = 0, bTempLen = bTemp.length; i < bTempLen; i++) {
			bs[index++] = bTemp[i];
			count++;
			if (count >= 2)
				break;
		}
		while (count < 2) {
			bs[index++] = 0;
			count++;
		}
		bytes = ByteUtil.bytesMerge(bytes, bs);

		bs = new byte[2];
		index = 0;
		count = 0;
		bTemp = ByteUtil.int2BCD_LE(cvo.minutes.intValue());
		for (int i = 0, bTempLen = bTemp.length; i < bTempLen; i++) {
			bs[index++] = bTemp[i];
			count++;
			if (count >= 2)
				break;
		}
		while (count < 2) {
			bs[index++] = 0;
			count++;
		}
		bytes = ByteUtil.bytesMerge(bytes, bs);

		bs = new byte[5];
		// Four-digit years are cut to two digits, so 2025 becomes 25. This changes cvo.year, which
		// is only read again for the year byte below.
		if(cvo.year >= 2024)
			cvo.year = cvo.year - 2000;
		// Time goes out minute first and year last, each as the first byte of its BCD encoding.
		bs[0] = ByteUtil.int2BCD_LE(cvo.minute.intValue())[0];
		bs[1] = ByteUtil.int2BCD_LE(cvo.hour.intValue())[0];
		bs[2] = ByteUtil.int2BCD_LE(cvo.day.intValue())[0];
		bs[3] = ByteUtil.int2BCD_LE(cvo.month.intValue())[0];
		bs[4] = ByteUtil.int2BCD_LE(cvo.year.intValue())[0];
		bytes = ByteUtil.bytesMerge(bytes, bs);

		// The length is set only after every body field is appended, and before the CRC tail is
		// computed over the frame.
		GlCreate.createLen(bytes);
		byte[] bsTail = GlCreate.createCrcTail4P206(bytes);
		bytes = ByteUtil.bytesMerge(bytes, bsTail);

		return bytes;
	}
}
