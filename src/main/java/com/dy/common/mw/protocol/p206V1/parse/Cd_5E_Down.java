/*
 * Builds the downlink frame for code 5E, which queries the RTU's abnormal-state report. It is a
 * header-only frame with no body and no parameter. doParse writes the 10-byte header, sets the
 * length and appends the CRC tail. parse wraps the bytes in a MidResultToRtu with the command
 * identity and hex dump, expects a reply and disables offline caching. The reply is decoded by
 * Cd_5E_Up. The callback argument is unused.
 */
package com.dy.common.mw.protocol.p206V1.parse;

import com.dy.common.mw.protocol.AnnotationCodeDown;
import com.dy.common.mw.protocol.CodeParse;
import com.dy.common.mw.protocol.CodeParseCallback;
import com.dy.common.mw.protocol.CodeParseParams;
import com.dy.common.mw.protocol.MidResult;
import com.dy.common.mw.protocol.MidResultToRtu;
import com.dy.common.mw.protocol.p206V1.CodeV1;
import com.dy.common.mw.protocol.p206V1.CommonV1;
import com.dy.common.mw.protocol.p206V1.ParseParamsForDownV1;
import com.dy.common.mw.protocol.p206V1.parse.global.GlCreate;
import com.dy.common.util.ByteUtil;

@AnnotationCodeDown(ifAny = "5E") //RTU异常状态上报
public class Cd_5E_Down implements CodeParse {

    @Override
    public MidResult[] parse(Boolean isLowPower, CodeParseParams params, CodeParseCallback callback) throws Exception {
        ParseParamsForDownV1 p = (ParseParamsForDownV1) params;
        byte[] bs = doParse(p);

        //2 转为中间结果
        MidResultToRtu midRs = new MidResultToRtu();

        midRs.rtuResultSendWebUrl = p.rtuResultSendWebUrl;
        midRs.protocolName = p.protocolName;
        midRs.protocolVersion = p.protocolVersion;
        midRs.rtuAddr = p.rtuAddr;
        midRs.commandId = p.commandId;       //流水号
        midRs.downCode = p.commandCode; //功能码
        midRs.downCodeName = CodeV1.getCodeName(p.commandCode);//功能码名
        midRs.downBuffer = bs;               //要下发的报文
        midRs.downBufHex = ByteUtil.bytes2Hex(bs, true);//要下发的报文HEX
        midRs.hasResponse = true;  //是否需要透传应答
        midRs.maxSendTimes = null; //最大发送次数
        midRs.isCachForOffLine = false; //不开启缓存
        //当RTU低功耗发送时，一律属快速发送
        if (isLowPower != null && isLowPower) midRs.isQuickSend = true;

        return new MidResult[]{midRs};
    }

    /**
     * 构造下行命令报文
     */
    public byte[] doParse(ParseParamsForDownV1 p) throws Exception {
        CommonV1 commonV1 = new CommonV1();

        // Ten bytes hold the two 0x68 bytes, the length placeholder, the control byte, five
        // address bytes and the code.
        byte[] bsHead = new byte[10];//报文头
        byte bsHeadXb = 0;
        bsHead[bsHeadXb] = 0x68;
        bsHeadXb++;
        bsHead[bsHeadXb] = 0x00;//长度
        bsHeadXb++;
        bsHead[bsHeadXb] = 0x68;
        bsHeadXb++;
        bsHead[bsHeadXb] = commonV1.createCtrl((byte) 0, (byte) 0);
        bsHeadXb++;
        GlCreate.createRtuAddr4P206(p.rtuAddr, bsHead, bsHeadXb);
        bsHeadXb += 5;
        // The command code string is converted from hex and written at index 9, the last header
        // byte.
        ByteUtil.hex2Bytes(p.commandCode, bsHead, bsHeadXb);

        // With no body, the header array is the whole frame before the tail is added.
        byte[] bytes = bsHead;

        // The length is set before the CRC is taken, so the CRC covers the final length byte.
        GlCreate.createLen(bytes);

        //构造尾
        byte[] bsTail = GlCreate.createCrcTail4P206(bytes);
        // The merged array is the one returned; the 10-byte header array stays separate.
        bytes = ByteUtil.bytesMerge(bytes, bsTail);

        return bytes;
    }

}
