/*
 * Builds the downlink frame for command 21H, which carries an IP channel, an IP address and a
 * port, and wraps it for sending. parse calls doParse and copies the frame and send flags into a
 * MidResultToRtu. doParse checks the bound ComCd21Vo, then appends a 4-byte head, the IP text, the
 * port as decimal text and a 7-byte trailer. These are merged in that order after the GlCreate
 * header, and the length and CRC tail are added last. Because the IP and port lengths vary, the
 * trailer's position in the frame varies too.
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
import com.dy.common.mw.protocol.p206V202404.downVos.ComCd21Vo;
import com.dy.common.mw.protocol.p206V202404.parse.global.GlCreate;
import com.dy.common.util.ByteUtil;

import java.nio.charset.StandardCharsets;

/**
 * 本地中心连接IP修改(21H)
 *
 */
@AnnotationCodeDown(ifAny = "21")
public class Cd_21_Down implements CodeParse {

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
		
		// A null isLowPower counts as false, so only an explicit true sets isQuickSend.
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
			// to bind onto ComCd21Vo.
			JSONObject obj = (JSONObject) para.param;
			String json = obj.toJSONString();

			// 解析参数
			ComCd21Vo cvo = JSON.parseObject(json, ComCd21Vo.class);
			if (cvo == null)
				throw new Exception("json转ComCd21Vo为null");

			// The null check comes first because the following comparison unboxes channel and
			// would otherwise throw.
			if (cvo.channel == null)
				throw new Exception("IP通道号不能为空");
			if (cvo.channel != 1 && cvo.channel != 2)
				throw new Exception("IP通道号只能是1或2");

			if (cvo.ip == null || cvo.ip.equals(""))
				throw new Exception("IP不能为空");

			// 15 is the largest count the upper four bits of the length byte can hold.
			if (cvo.ip.length() > 15)
				throw new Exception("IP最大长度是15个字符");

			if (cvo.port < 0 || cvo.port > 65535)
				throw new Exception("端口号必须是0~65535范围内的整数");

			// 将IP和端口号转换成byte[]
			byte[] ipBs = cvo.ip.getBytes(StandardCharsets.UTF_8);
			// The port is sent as decimal text, not binary. Port 6000 becomes the four bytes of
			// "6000", and any port in range gives 1 to 5 bytes, which fits the low four bits of
			// the length byte.
			byte[] portBs = ("" + cvo.port).getBytes(StandardCharsets.UTF_8);

			// 创建IP主报文
			byte[] bs = new byte[4];

			int index = 0;
			// -- 控制器型号
			bs[index] = (byte) Integer.parseInt(cvo.controllerType, 16);
			index++;
			// -- 项目号
			bs[index] = cvo.projectNo.byteValue();
			index++;
			// -- IP通道号
			bs[index] = cvo.channel.byteValue();
			index++;
			// -- IP长度+端口号长度
			bs[index] = (byte) ((ipBs.length << 4) + portBs.length);

			// 添加IP主报文
			bytes = ByteUtil.bytesMerge(bytes, bs);
			// 添加IP
			bytes = ByteUtil.bytesMerge(bytes, ipBs);
			// 添加端口号
			bytes = ByteUtil.bytesMerge(bytes, portBs);

			// The trailer is 7 bytes: password 2, version and serial 4, parameter 1. It follows
			// the port text, so its offset depends on the IP and port lengths.
			byte[] bs1 = new byte[7];
			index = 0;

			// 密码
			GlCreate.createPw(bs1, index);
			index += 2;

			// 协议版本＋设备流水号
			GlCreate.createS2D(bs1, index);
			index += 4;

			// 参数
			bs1[index] = 0;

			// All variable parts must be merged before the length is filled in, or the length
			// would not count them.
			bytes = ByteUtil.bytesMerge(bytes, bs1);

			// 填写数据长度
			GlCreate.createLen(bytes);

			// 添加crc
			byte[] bsTail = GlCreate.createCrcTail(bytes);
			// The CRC tail is computed after the length is written and is appended last.
			bytes = ByteUtil.bytesMerge(bytes, bsTail);
		} else
			throw new Exception("下行命令参数数据为null");

		return bytes;
	}
}
