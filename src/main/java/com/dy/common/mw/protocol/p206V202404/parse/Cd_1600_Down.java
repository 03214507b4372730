/*
 * Builds the short frame for upgrade command 1600, which has no data area. parse fills a
 * MidResultToRtu that expects no reply and is marked for fast handling. doParse writes a 12-byte
 * lead block made of sync bytes, length and reserved placeholders, the command code and the RTU
 * address. It then sets the length and appends the upgrade-format CRC tail.
 */
package com.dy.common.mw.protocol.p206V202404.parse;

import com.dy.common.mw.protocol.AnnotationCodeDown;
import com.dy.common.mw.protocol.CodeParse;
import com.dy.common.mw.protocol.CodeParseCallback;
import com.dy.common.mw.protocol.CodeParseParams;
import com.dy.common.mw.protocol.MidResult;
import com.dy.common.mw.protocol.MidResultToRtu;
import com.dy.common.mw.protocol.p206V202404.CodeV202404;
import com.dy.common.mw.protocol.p206V202404.ParseParamsForDownV202404;
import com.dy.common.mw.protocol.p206V202404.parse.global.GlCreate;
import com.dy.common.util.ByteUtil;

/**
 * 参数【下行】信息：软件升级命令（无数据区）
 */
@AnnotationCodeDown(ifAny = {"1600"})
public class Cd_1600_Down implements CodeParse {
    @Override
    public MidResult[] parse(Boolean isLowPower, CodeParseParams params, CodeParseCallback callback) throws Exception {
        ParseParamsForDownV202404 para = (ParseParamsForDownV202404) params;
        MidResultToRtu midRs = new MidResultToRtu();
        byte[] bs = doParse(midRs, para);
        /*----封包-RTU--------------------------*/
        {
            //使用参数的属性！
            midRs.rtuResultSendWebUrl = para.rtuResultSendWebUrl;
            midRs.protocolName = para.protocolName;
            midRs.protocolVersion = para.protocolVersion;
            midRs.rtuAddr = para.rtuAddr;
            midRs.commandId = para.commandId;
            midRs.downCode = para.commandCode;
            midRs.downCodeName = CodeV202404.getCodeName(para.commandCode);
            midRs.downBuffer = bs;
            midRs.downBufHex = ByteUtil.bytes2Hex(bs, true);
            // No reply is expected, unlike the IC card credit command.
            midRs.hasResponse = false;
            midRs.maxSendTimes = null;//下行绝对次数，null使用系统
            midRs.isCachForOffLine = false;//是否缓存
            midRs.isFastCom = true;//快速发送（快速处理）
            if (isLowPower != null && isLowPower) {
                midRs.isQuickSend = true;
            }
        }
        return new MidResult[]{midRs};
    }

    public byte[] doParse(MidResultToRtu midRs, ParseParamsForDownV202404 para) throws Exception {
        // The offsets are 0 sync, 1 length, 2 reserved, 3 sync, 4 to 5 command code, and 6 onward
        // RTU address.
        byte[] preBytes = new byte[12];
        /*----合成前导码字节块-----**/
        //前导码
        int index = 0;
        //同步码 0xAA（10101010）
        preBytes[index] = (byte) 0XAA;
        index++;
        //数据帧长度
        preBytes[index] = 0;
        index++;
        //保留字段，为将来使用保留
        preBytes[index] = 0;
        index++;
        //同步码 0xAA（10101010）
        preBytes[index] = (byte) 0XAA;
        index++;

        // The four hex digits of the command code, such as "1600", become two bytes, hence index
        // += 2.
        ByteUtil.hex2Bytes(para.commandCode, preBytes, index);
        index += 2;
        //RTU地址
        GlCreate.createRtuAddr4PUg(para.rtuAddr, preBytes, index);
        /*----合成前导码字节块=End-----**/

        //设置帧长度
        GlCreate.createLen4PUg(preBytes);
        //余验
        byte[] bsTail = GlCreate.createCrcTail4Ug(preBytes);
        return ByteUtil.bytesMerge(preBytes, bsTail);
    }

}
