/*
 * Builds the downward confirmation frame for function code 83, the valve open/close report. The
 * head is filled exactly as for code 81. The data field here is 7 bytes: a zero byte followed by a
 * time stamp from GlCreate.createTp. Length, then checksum and terminator, are added in that
 * order. parse wraps the bytes in a single-send, no-reply result, and Cd_83_Up calls doParse
 * directly for its confirmation.
 */
package com.dy.common.mw.protocol.p206V2.parse;

import com.dy.common.mw.protocol.AnnotationCodeDown;
import com.dy.common.mw.protocol.CodeParse;
import com.dy.common.mw.protocol.CodeParseCallback;
import com.dy.common.mw.protocol.CodeParseParams;
import com.dy.common.mw.protocol.MidResult;
import com.dy.common.mw.protocol.MidResultToRtu;
import com.dy.common.mw.protocol.p206V2.CodeV2;
import com.dy.common.mw.protocol.p206V2.CommonV2;
import com.dy.common.mw.protocol.p206V2.ParseParamsForDownV2;
import com.dy.common.mw.protocol.p206V2.parse.global.GlCreate;
import com.dy.common.util.ByteUtil;

/**
 * 开/关阀下行确认帧
 */
@AnnotationCodeDown(ifAny = { "83" })
public class Cd_83_Down implements CodeParse {

	@Override
	public MidResult[] parse(Boolean isLowPower, CodeParseParams params, CodeParseCallback callback) throws Exception {
		ParseParamsForDownV2 para = (ParseParamsForDownV2) params;

		// 构建报文
		byte[] bs = this.doParse(para);
		
		// 构建ru结果
		MidResultToRtu midRs = new MidResultToRtu();
		midRs.rtuResultSendWebUrl = para.rtuResultSendWebUrl;
		midRs.protocolName = para.protocolName;
		midRs.protocolVersion = para.protocolVersion;
		midRs.rtuAddr = para.rtuAddr;
		midRs.commandId = para.commandId;
		midRs.downCode = para.commandCode;
		midRs.downCodeName = CodeV2.getCodeName(para.commandCode);
		midRs.downBuffer = bs;
		midRs.downBufHex = ByteUtil.bytes2Hex(bs, true);
		midRs.hasResponse = false;
		midRs.maxSendTimes = 1;
		midRs.isCachForOffLine = false;
		midRs.isSendFirst = true;
		// 低功耗传感器立即发送
		if(isLowPower!=null && isLowPower){
			midRs.isQuickSend = true;
		}

		// 返回
		return new MidResult[]{ midRs };
	}

	/**
	 * 构建下行报文
	 * 
	 * @param para
	 * @throws Exception
	 */
	public byte[] doParse(ParseParamsForDownV2 para) throws Exception {
		CommonV2 common = new CommonV2();
		
		// 组帧
		// 帧起始符、用户区长度、帧类型标识、主站站地址、从站地址
		byte[] bsHead = new byte[11];
		byte index = GlCreate.createHead(para.protocolVersion, bsHead);

		// 控制域
		bsHead[++index] = common.createCtrl((byte) 0, (byte) 0);

		// 从站地址
		GlCreate.createRtuAddr4P206(para.rtuAddr, bsHead, ++index);

		// 应用功能码
		index = (byte) (index + 5);
		// The function code sits 5 bytes after the start of the address, right after the address
		// slot.
		ByteUtil.hex2Bytes(para.commandCode, bsHead, index);

		// 数据域：首字节为0，其后为时标
		byte[] bs=new byte[7];
		// Byte 0 of the data field is zero; createTp fills the six bytes from offset 1 onward.
		bs[0]=0;
		GlCreate.createTp(bs, 1);
		// The length is computed over head plus all 7 data bytes.
		byte[] bytes = ByteUtil.bytesMerge(bsHead, bs);
		
		// 构建长度
		GlCreate.createLen(bytes);
		
		// CS累加和校验、结束符
		byte[] bsTail = GlCreate.createCrcTail4P206(bytes);
		bytes = ByteUtil.bytesMerge(bytes, bsTail);

		return bytes;
	}
}
