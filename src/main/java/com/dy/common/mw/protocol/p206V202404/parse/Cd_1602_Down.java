/*
 * Builds the frame that carries one software upgrade data packet (code 1602). doParse writes the
 * 12-byte lead block, adds a 4-byte RAM address taken from the Integer parameter and then the raw
 * packet bytes from the attachment. Finally it sets the length and appends the CRC tail. parse
 * wraps the bytes in a MidResultToRtu marked fast, with no reply expected.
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
 * 参数【下行】信息：下发软件升级数据包
 */
@AnnotationCodeDown(ifAny = {"1602"})
public class Cd_1602_Down implements CodeParse {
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
        // The lead block has the same layout as in the other upgrade commands: sync, length
        // placeholder, reserved, sync, two command-code bytes and the RTU address from offset 6.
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
        ByteUtil.hex2Bytes(para.commandCode, preBytes, index);
        index += 2;
        //RTU地址
        GlCreate.createRtuAddr4PUg(para.rtuAddr, preBytes, index);
        /*----合成前导码字节块=End-----**/

        /*----合成数据区字节块（应用数据块）-----**/
        if (para.param == null) {
            throw new Exception("参数为空");
        }
        // param must be an Integer here; any other type throws a ClassCastException.
        Integer ramAddr = (Integer) para.param;
        //RAM地址
        byte[] bs = new byte[4];
        ByteUtil.int2Bytes_BE(bs, ramAddr, 0);
        // The address takes frame bytes 12 to 15, right after the lead block and before the packet
        // data.
        byte[] bytes = ByteUtil.bytesMerge(preBytes, bs);

        //附加数据
        bytes = ByteUtil.bytesMerge(bytes, (byte[]) para.attachment);

        /*----合成数据区字节块=End-----**/

        //设置帧长度
        GlCreate.createLen4PUg(bytes);
        //余验
        byte[] bsTail = GlCreate.createCrcTail4Ug(bytes);
        bytes = ByteUtil.bytesMerge(bytes, bsTail);
        return bytes;
    }

}
