/*
 * Builds the frame that sends software upgrade parameters (code 1601). doParse writes the same
 * 12-byte lead block as the other upgrade commands, then four 4-byte fields from a Com1601Vo: the
 * RAM store address, the total byte count, the checksum and the start address in the RTU. Finally
 * it sets the length and appends the CRC tail. parse wraps the bytes in a MidResultToRtu that
 * expects no reply, is marked fast and carries a send countdown of 10.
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
import com.dy.common.softUpgrade.Com1601Vo;
import com.dy.common.util.ByteUtil;

/**
 * 参数【下行】信息：下发软件升级参数
 */
@AnnotationCodeDown(ifAny = {"1601"})
public class Cd_1601_Down implements CodeParse {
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
            // Of the upgrade commands here, only 1601 sets countdown4Send.
            midRs.countdown4Send = 10;
            if (isLowPower != null && isLowPower) {
                midRs.isQuickSend = true;
            }
        }
        return new MidResult[]{midRs};
    }

    public byte[] doParse(MidResultToRtu midRs, ParseParamsForDownV202404 para) throws Exception {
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
        // The parameter must be a Com1601Vo object itself, not JSON as in the IC card command.
        if (!(para.param instanceof Com1601Vo)) {
            throw new Exception("参数类型非Com1601Vo");
        }
        Com1601Vo vo = (Com1601Vo) para.param;
        //数据存放的RAM地址（起始地址）
        byte[] bs = new byte[4];
        // The store address is given as hex text and is written into the first four bytes after
        // the lead block.
        ByteUtil.hex2Bytes(vo.softStoreAddr, bs, 0);
        byte[] bytes = ByteUtil.bytesMerge(preBytes, bs);
        //本次升级的总字节数
        bs = new byte[4];
        ByteUtil.int2Bytes_BE(bs, vo.totalByte, 0);
        bytes = ByteUtil.bytesMerge(bytes, bs);
        //软件校验和（取低两字节，重复两次）
        bs = new byte[4];
        byte[] crcBs = new byte[4];
        // Only the low two bytes of softCrc are kept and sent twice: softCrc 0x0001ABCD gives
        // crcBs 00 01 AB CD and the field AB CD AB CD.
        ByteUtil.int2Bytes_BE(crcBs, vo.softCrc, 0);
        bs[0] = crcBs[2];
        bs[1] = crcBs[3];
        bs[2] = crcBs[2];
        bs[3] = crcBs[3];
        bytes = ByteUtil.bytesMerge(bytes, bs);
        //软件存放在RTU中的地址（起始地址）
        bs = new byte[4];
        // This is the last field, so the data area is 16 bytes and the frame is 28 bytes before
        // the CRC tail.
        ByteUtil.hex2Bytes(vo.softStartAddr, bs, 0);
        bytes = ByteUtil.bytesMerge(bytes, bs);
        /*----合成数据区字节块=End-----**/

        //设置帧长度
        GlCreate.createLen4PUg(bytes);
        //余验
        byte[] bsTail = GlCreate.createCrcTail4Ug(bytes);
        bytes = ByteUtil.bytesMerge(bytes, bsTail);
        return bytes;
    }

}
