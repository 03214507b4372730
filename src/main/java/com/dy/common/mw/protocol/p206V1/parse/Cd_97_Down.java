/*
 * Builds the downlink frame for command 97 from a JSON parameter holding an IC card number,
 * remaining money and a water price. doParse assembles a 10-byte header, a 14-byte data area and a
 * CRC tail. parse wraps the bytes, their hex form and the routing fields in a MidResultToRtu. That
 * record expects a reply, is not cached for offline RTUs and is sent quickly for low-power ones.
 */
package com.dy.common.mw.protocol.p206V1.parse;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.dy.common.mw.protocol.AnnotationCodeDown;
import com.dy.common.mw.protocol.CodeParse;
import com.dy.common.mw.protocol.CodeParseCallback;
import com.dy.common.mw.protocol.CodeParseParams;
import com.dy.common.mw.protocol.MidResult;
import com.dy.common.mw.protocol.MidResultToRtu;
import com.dy.common.mw.protocol.p206V1.CodeV1;
import com.dy.common.mw.protocol.p206V1.CommonV1;
import com.dy.common.mw.protocol.p206V1.ParseParamsForDownV1;
import com.dy.common.mw.protocol.p206V1.downVos.Com97Vo;
import com.dy.common.mw.protocol.p206V1.parse.global.GlCreate;
import com.dy.common.util.ByteUtil;

@AnnotationCodeDown(ifAny = "97")
public class Cd_97_Down implements CodeParse{
	@Override
	public MidResult[] parse(Boolean isLowPower, CodeParseParams params, CodeParseCallback callback) throws Exception {
		ParseParamsForDownV1 para = (ParseParamsForDownV1) params;

		MidResultToRtu midRs = new MidResultToRtu();
		byte[] bs = doParse(midRs, para);

		midRs.rtuResultSendWebUrl = para.rtuResultSendWebUrl;
		midRs.protocolName = para.protocolName;
		midRs.protocolVersion = para.protocolVersion;;
		midRs.rtuAddr = para.rtuAddr;
		midRs.commandId = para.commandId;
		midRs.downCode = para.commandCode;
		midRs.downCodeName = CodeV1.getCodeName(para.commandCode);
		midRs.downBuffer = bs;
		midRs.downBufHex = ByteUtil.bytes2Hex(bs, true);
		midRs.hasResponse = true;
		midRs.maxSendTimes = null;
		midRs.isCachForOffLine = false;
		// A null isLowPower counts as false, so quick send is set only for Boolean.TRUE.
		if(isLowPower != null && isLowPower) {
			midRs.isQuickSend = true;
		}
		return new MidResult[] {midRs};
	}

	/**
	 * 帧头10字节，数据域：IC卡编号8字节，剩余金额4字节BCD（分），水价2字节BCD（分）
	 *
	 */
	public byte[] doParse(MidResultToRtu midRs, ParseParamsForDownV1 para) throws Exception {
		CommonV1 commonV1 = new CommonV1();
		//控制项C
		byte[] bsHead = new byte[10];
		// Header layout: bytes 0 to 2 are fixed and byte 3 is the control byte. Bytes 4 to 8 hold
		// the five-byte RTU address, and byte 9 holds the one-byte command code parsed from the
		// hex string.
		byte index = 0;
		bsHead[index] = 0x68;
		index += 1;
		bsHead[index] = 0x00;
		index += 1;
		bsHead[index] = 0x68;
		index += 1;
		bsHead[index] = commonV1.createCtrl((byte)0, (byte)0);
		index += 1;
		GlCreate.createRtuAddr4P206(para.rtuAddr, bsHead, index);
		index += 5;
		//CODE
		ByteUtil.hex2Bytes(para.commandCode, bsHead, index);

		// para.param must be a JSONObject or the cast throws. It is serialized and parsed again to
		// bind Com97Vo, and each required field is checked before any data bytes are written.
		JSONObject obj = (JSONObject)para.param;
		String json = obj.toJSONString();
		Com97Vo cvo = JSON.parseObject(json, Com97Vo.class);

		if(cvo == null) {
			throw new Exception("json转Com97Vo为null");
		}
		if(cvo.icCardNo == null) {
			throw new Exception("虚拟IC卡编号不能为空");
		}
		if(cvo.moneyRemain == null) {
			throw new Exception("剩余金额不能为空");
		}
		if(cvo.waterPrice == null) {
			throw new Exception("水价不能为空");
		}

		// The data area is 8 card bytes, 4 money bytes and 2 price bytes, 14 in total.
		byte[] bs = new byte[14];
		index = 0;
		GlCreate.createIcCardNo(cvo.icCardNo, bs, index);
		index += 8;
		// Yuan are converted to cents and rounded, e.g. 4.35 becomes 435, written as 4
		// little-endian BCD bytes.
		Integer money = (int) Math.round(cvo.moneyRemain * 100d);
		// Copying stops after four bytes and the loop below pads with zeros, so the field is
		// always exactly four bytes. For example, if int2BCD_LE returns two bytes for 435, two
		// zero bytes follow.
		int count = 0;
		byte[] bTemp = ByteUtil.int2BCD_LE(money);
		int bTempLen = bTemp.length;
		for(int i=0; i < bTempLen; i++) {
			bs[index++] = bTemp[i];
			if(++count >= 4) {
				break;
			}
		}
		while(count++ < 4) {
			bs[index++] = 0;
		}
		// The price is handled the same way in two bytes: 0.5 yuan rounds to 50 cents, and a BCD
		// result longer than two bytes is cut after its first two.
		Integer price = (int) Math.round(cvo.waterPrice * 100d);
		count = 0;
		bTemp = ByteUtil.int2BCD_LE(price);
		bTempLen = bTemp.length;
		for(int i=0; i < bTempLen; i++) {
			bs[index++] = bTemp[i];
			if(++count >= 2) {
				break;
			}
		}
		while(count++ < 2) {
			bs[index++] = 0;
		}

		byte[] bytes = ByteUtil.bytesMerge(bsHead, bs);
		// The length is written into the merged header and data before the CRC tail is computed,
		// so the CRC covers the frame as createLen left it.
		GlCreate.createLen(bytes);

		byte[] bsTail = GlCreate.createCrcTail4P206(bytes);
		bytes = ByteUtil.bytesMerge(bytes, bsTail);

		return bytes;
	}
}
