/*
 * Stateless helpers for this protocol's uplink frames and for a second frame format marked by 0xAA
 * bytes. They detect the frame head, check the 0x16 tail byte and the CRC, read the length,
 * controller address and function code at fixed offsets, build a downlink control byte, and turn
 * valve-reason and device-type codes into labels. The driver calls protocolType_p206TrueUgFalse,
 * checkTail, checkCrc_str and parseCode in that order on a complete buffer. The online detector
 * calls isThisProtocolHead and then parseRtuAddr. There are no fields, so callers create a new
 * instance per use.
 */
package com.dy.common.mw.protocol.p206V202404;

import com.dy.common.mw.channel.tcp.TcpIoSessionAttrIdIsRtuAddr;
import com.dy.common.util.ByteUtil;
import com.dy.common.util.ByteUtilUnsigned;
import com.dy.common.util.CRC16;
import com.dy.common.util.CRC8_for_2_0;

import org.apache.mina.core.session.IoSession;

/**
 * 协议通用方法
 */
public class CommonV202404 {

    // mina中为session设置标识，在编码和解码器中使用
    public void setThisProtocolArr2IoSession(IoSession ioSession) {
        // 协议名、协议版本
        ioSession.setAttribute(TcpIoSessionAttrIdIsRtuAddr.sessionArrProtocolName, ProtocolConstantV206V202404.protocolName);
        // The codec reads the protocol name and version back from the session under these two
        // attribute keys, so both must be set before any frame is encoded or decoded.
        ioSession.setAttribute(TcpIoSessionAttrIdIsRtuAddr.sessionArrProtocolVersion, ProtocolConstantV206V202404.protocolVer);
    }

    // 判断是否本协议头
    public Boolean isThisProtocolHead(byte[] upBuf) throws Exception {
        // A null buffer gives null, meaning the result can't be decided yet, rather than false;
        // the online detector maps null to result 0.
        if (upBuf == null) {
            return null;
        }

        // The first byte must be the 0x69 start marker, or the buffer is rejected outright.
        if (upBuf.length < 3
                || (upBuf[0] != (byte) 0x69)) {
            return false;
        }

        if (upBuf[2] == (byte) 0x69) {
            // Once the third byte passes, the fourth byte must be 0x80 or 0x81 for the head to
            // count as this protocol.
            if(upBuf[3] == (byte)0x80 || upBuf[3] == (byte)0x81){
                return true;
            }
            return false;
        }else if((byte) (upBuf[2] & 0xF8) == (byte) 0x69){
            if(upBuf[3] == (byte)0x80 || upBuf[3] == (byte)0x81){
                return true;
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * 判断协议类型：p206或者ug
     *
     * @param upBuf byte[]
     * @return Boolean true是p206，false是ug协议，无法判断时为null
     */
    public Boolean protocolType_p206TrueUgFalse(byte[] upBuf) {
        // Returns null when the buffer is null or matches neither layout, so callers must handle
        // three outcomes.
        if (upBuf == null) {
            return null;
        }

        // Two 0x69 bytes at indexes 0 and 2 mark this protocol; two 0xAA bytes at indexes 0 and 3
        // mark the other format.
        if (upBuf.length >= 3
                && upBuf[0] == (byte) 0x69
                && upBuf[2] == (byte) 0x69) {
            return true;
        } else if (upBuf.length >= 4
                && upBuf[0] == (byte) 0xAA
                && upBuf[3] == (byte) 0xAA) {
            return false;
        } else {
            return null;
        }
    }

    /**
     * 校验尾
     *
     * @param upBuf byte[]
     * @throws Exception 尾不正确时抛出
     */
    public void checkTail(byte[] upBuf) throws Exception {
        // The last byte must be 0x16; an empty buffer also ends in the exception.
        if (upBuf.length >= 1
                && upBuf[upBuf.length - 1] == (byte) 0x16) {
            return;
        }
        throw new Exception("上行数据尾不正确！");
    }

    /**
     * 解析本数据帧长度
     *
     * @param upBuf byte[]
     * @return int
     */
    public int parseFrameLen(byte[] upBuf) throws Exception {
        // The second byte, read unsigned, is the core length, and 3 header bytes plus 2 trailing
        // bytes (CRC and tail) are added. For example, 0x20 in byte 1 gives 32 + 5 = 37.
        int len;
        if (upBuf[2] == (byte) 0x69 || (byte) (upBuf[2] & 0xF8) == (byte) 0x69 ) {
            len = ByteUtilUnsigned.byte2Byte(upBuf, 1);
            len = len + 3 + 2;
        } else {
            // 长度高位取第3个字节的低3位
            int lenH = ((upBuf[2]) & 0x07);
            int lenL = ByteUtilUnsigned.byte2Byte(upBuf, 1);
            len = lenH * 100;
            len = len + lenL + 3 + 2;
        }
        return len;
    }

    /**
     * 解析本数据数据域长度，即本数据帧长度
     *
     * @param upBuf byte[]
     * @return int
     * @throws Exception exception
     */
    public int parseDataLen4P202404(byte[] upBuf) throws Exception {
        int dataLen;
        // Same result as parseFrameLen; it exists as a protocol-specific entry point.
        dataLen = this.parseFrameLen(upBuf);
        return dataLen;
    }

    /**
     * 解析ug协议数据域长度
     *
     * @param upBuf byte[]
     * @return int
     * @throws Exception exception
     */
    public int parseDataLen4Ug(byte[] upBuf) throws Exception {
        // 第2、3个字节（小端）为长度，再减去固定部分
        int len = ByteUtilUnsigned.bytes2Short_LE(upBuf, 1);
        // Subtracts 8 fixed bytes from the little-endian length at indexes 1–2. For example, bytes
        // 0x14 0x00 give 20 − 8 = 12.
        return len - 1 - 1 - 6;
    }

    /**
     * 获取控制器地址
     *
     * @param upBuf byte[]
     * @return String
     * @throws Exception exception
     */
    public String parseRtuAddr(byte[] upBuf) throws Exception {
        // 地址
        String sAddr = "" + ByteUtil.BCD2Long_BE(upBuf, 0 + 4, 5 + 4);
        // The address is the BCD digits read from index 4 (end argument 9), followed by the
        // unsigned little-endian short at index 10 padded to five digits. For example, 37 becomes
        // "00037".
        String idx = "" + ByteUtilUnsigned.bytes2Short_LE(upBuf, 6 + 4);
        while (idx.length() < 5) {
            idx = "0" + idx;
        }
        return sAddr + idx;
    }

    /**
     * 按照下标，从数据中获取控制器地址
     *
     * @param upData byte[]
     * @param upDataIdxStart int
     * @return String
     * @throws Exception exception
     */
    public String parseRtuAddr(byte[] upData, int upDataIdxStart) throws Exception {
        // 地址
        String sAddr = "" + ByteUtil.BCD2Long_BE(upData, upDataIdxStart, upDataIdxStart + 9 - 4);
        // Same layout as the buffer overload but relative to upDataIdxStart: BCD from the start to
        // start+5, then the short at start+6.
        String idx = "" + ByteUtilUnsigned.bytes2Short_LE(upData, upDataIdxStart + 1 + 9 - 4);
        while (idx.length() < 5) {
            idx = "0" + idx;
        }
        return sAddr + idx;
    }

    /**
     * 解析功能码（注意，此时必须是所有数据都已经接收完毕后，才能调用此方法！）
     *
     * @param upBuf byte[]
     * @return String
     */
    public String parseCode(byte[] upBuf) {
        String sCode;
        // 命令码
        sCode = ByteUtil.bytes2Hex(upBuf, false, 0 + 6 + 6, 1);

        return sCode;
    }

    /**
     * 解析功能码（注意，此时必须是所有数据都已经接收完毕后，才能调用此方法！）
     *
     * @param upBuf byte[]
     * @param p202404TrueUgFalse boolean
     * @return String
     */
    public String parseCode(byte[] upBuf, boolean p202404TrueUgFalse) {
        String sCode;
        // This protocol has a one-byte code at index 12; the 0xAA format has a two-byte code
        // starting at index 4.
        if (p202404TrueUgFalse) {
            // 命令码（1个字节）
            sCode = ByteUtil.bytes2Hex(upBuf, false, 0 + 6 + 6, 1);
        } else {
            // 命令码（2个字节）
            sCode = ByteUtil.bytes2Hex(upBuf, false, 4, 2);
        }
        return sCode;
    }

    /**
     * 上行包CRC校验
     *
     * @param upBuf byte[]
     * @return String 成功返回null，失败返回失败原因
     * @throws Exception 抛出异常
     */
    public String checkCrc_str(byte[] upBuf) throws Exception {
        // CRC8 runs from index 3 with length argument length−3 and is compared with the byte just
        // before the tail. Both values print as signed bytes in the mismatch message.
        byte crcComputer = (byte) new CRC8_for_2_0().CRC8(upBuf, 0 + 3, upBuf.length - 3);
        byte crcInBs = upBuf[upBuf.length - 2];
        if (crcComputer == crcInBs) {
            return null;
        }
        return "计算CRC是:" + crcComputer + "，上传CRC是" + crcInBs;
    }

    /**
     * 上行包CRC校验
     *
     * @param upBuf byte[]
     * @param p202404TrueUgFalse boolean
     * @return String 成功返回null，失败返回失败原因
     * @throws Exception exception
     */
    public String checkCrc_str(byte[] upBuf, boolean p202404TrueUgFalse) throws Exception {
        if (p202404TrueUgFalse) {
            byte crcComputer = (byte) new CRC8_for_2_0().CRC8(upBuf, 0 + 3, upBuf.length - 3);
            byte crcInBs = upBuf[upBuf.length - 2];
            if (crcComputer == crcInBs) {
                return null;
            }
            return "计算CRC是:" + crcComputer + "，上传CRC是" + crcInBs;
        } else {
            // For the 0xAA format, CRC16 runs from index 0 with length−4 and is compared with the
            // big-endian short read at length−3.
            short crcComputer = new CRC16().CRC(upBuf, 0, upBuf.length - 2 - 2);
            short crcInBs = ByteUtil.bytes2Short_BE(upBuf, upBuf.length - 2 - 1);
            if (crcComputer == crcInBs) {
                return null;
            }
            return "计算CRC是:" + crcComputer + "，上传CRC是" + crcInBs;
        }
    }

    /**
     * 构造下行控制字
     *
     * @param ctrlDir byte
     * @param ctrlOpFlg byte
     * @return byte
     */
    public byte createCtrl(byte ctrlDir, byte ctrlOpFlg) {
        // ORs the direction and operation flags together and always sets bit 0x10. For example,
        // 0x80 and 0x01 give 0x91.
        byte ctrl = 0x00;
        ctrl |= ctrlDir;
        ctrl |= ctrlOpFlg;
        ctrl |= 0x10;
        return ctrl;
    }

    /**
     * 开阀原因
     *
     * @param openValveType byte
     * @return String
     */
    public static String openValveType(byte openValveType) {
        String ov = "";
        // Only 0x01, 0x02, 0x08 and 0x0B are mapped; every other byte gives "未知".
        switch (openValveType) {
            case 0x01:
                ov = "刷卡开阀";
                break;
            case 0x02:
                ov = "中心站开阀";
                break;
            case 0x0B:
                ov = "巡检卡开阀";
                break;
            case 0x08:
                ov = "用户App远程开阀";
                break;
            default:
                ov = "未知";
                break;
        }
        return ov;
    }

    /**
     * 关阀原因
     *
     * @param closeValveType byte
     * @return String
     */
    public static String closeValveType(byte closeValveType) {
        String cv = "";
        // Codes 0x00 through 0x0C each have a reason; anything outside that range gives "未知".
        switch (closeValveType) {
            case 0x00:
                cv = "刷卡关阀";
                break;
            case 0x01:
                cv = "平台关阀";
                break;
            case 0x02:
                cv = "APP关阀";
                break;
            case 0x03:
                cv = "非法卡关阀";
                break;
            case 0x04:
                cv = "水表通讯异常关阀";
                break;
            case 0x05:
                cv = "电表异常关阀";
                break;
            case 0x06:
                cv = "剩余水量不足关阀";
                break;
            case 0x07:
                cv = "剩余金额为0关阀";
                break;
            case 0x08:
                cv = "管道没有流量关阀";
                break;
            case 0x09:
                cv = "掉电再上电关阀";
                break;
            case 0x0A:
                cv = "水表瞬时流量为0关阀";
                break;
            case 0x0B:
                cv = "刷卡开远程关阀";
                break;
            case 0x0C:
                cv = "电池低电压关阀";
                break;
            default:
                cv = "未知";
                break;
        }
        return cv;
    }

    /**
     * 控制器设备类型
     *
     * @param hexDevType String
     * @return String
     */
    public static String ctrlDevType(String hexDevType) {
        String cdt = "";
        // Matches exact two-character hex text, so "1" or a different letter case falls to "未知"; a
        // null argument throws NullPointerException from the string switch.
        switch (hexDevType) {
            case "01":
                cdt = "测控一体阀";
                break;
            case "02":
                cdt = "表阀一体机";
                break;
            case "57":
                cdt = "井电控制器";
                break;
            default:
                cdt = "未知";
                break;
        }
        return cdt;
    }
}
