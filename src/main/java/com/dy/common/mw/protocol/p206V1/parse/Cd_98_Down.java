/*
 * Builds the downlink frame for command 98, whose data area is only the 8-byte IC card number
 * taken from the JSON parameter. doParse writes a 10-byte header, the card bytes and a CRC tail.
 * parse wraps them in a MidResultToRtu that expects a reply, is not cached for offline RTUs and is
 * marked for quick send when isLowPower is true.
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
import com.dy.common.mw.protocol.p206V1.downVos.Com98Vo;
import com.dy.common.mw.protocol.p206V1.parse.global.GlCreate;
import com.dy.common.util.ByteUtil;

/**
 *  IC卡扣费下发 98
 *
 */
@AnnotationCodeDown(ifAny = "98")
public class Cd_98_Down implements CodeParse{
	@Override
	public MidResult[] parse(Boolean isLowPower, CodeParseParams params, CodeParseCallback callback) throws Exception {
		ParseParamsForDownV1 para = (ParseParamsForDownV1) params;

		MidResultToRtu midRs = new MidResultToRtu();
		byte[] bs = doParse(midRs, para);

		midRs.rtuResultSendWebUrl = para.rtuResultSendWebUrl;
		midRs.protocolName = para.protocolName;
		midRs.protocolVersion = para.protocolVersion;
		midRs.rtuAddr = para.rtuAddr;
		midRs.commandId = para.commandId;
		midRs.downCode = para.commandCode;
		midRs.downCodeName = CodeV1.getCodeName(para.commandCode);
		midRs.downBuffer = bs;
		midRs.downBufHex = ByteUtil.bytes2Hex(bs, true);
		midRs.hasResponse = true;
		midRs.maxSendTimes = null;
		midRs.isCachForOffLine = false;
		// A null isLowPower is treated as false, leaving quick send unset.
		if(isLowPower != null && isLowPower) {
			midRs.isQuickSend = true;
		}
		return new MidResult[] {midRs};
	}

	public byte[] doParse(MidResultToRtu midRs, ParseParamsForDownV1 para) throws Exception {
		CommonV1 commonV1 = new CommonV1();
		//控制项C
		byte[] bsHead = new byte[10];
		// Header layout: fixed bytes at 0 to 2, the control byte at 3, five RTU address bytes at 4
		// to 8 and the command code at 9.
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

		JSONObject obj = (JSONObject)para.param;
		String json = obj.toJSONString();
		// The param JSONObject is serialized and re-bound to Com98Vo. Only the card number is
		// required here, and a missing one throws before any data bytes are built.
		Com98Vo cvo = JSON.parseObject(json, Com98Vo.class);

		if(cvo == null) {
			throw new Exception("json转Com97Vo为null");
		}
		if(cvo.icCardNo == null) {
			throw new Exception("虚拟IC卡编号不能为空");
		}

		byte[] bs = new byte[8];
		GlCreate.createIcCardNo(cvo.icCardNo, bs, 0);

		byte[] bytes = ByteUtil.bytesMerge(bsHead, bs);
		// The length goes in before the CRC, so the tail is computed over the completed header and
		// card bytes.
		GlCreate.createLen(bytes);

		byte[] bsTail = GlCreate.createCrcTail4P206(bytes);
		bytes = ByteUtil.bytesMerge(bytes, bsTail);

		return bytes;
	}
}
