package com.dy.common.mw.protocol.p206V2;

import com.dy.common.mw.channel.tcp.TcpIoSessionAttrIdIsRtuAddr;
import com.dy.common.util.ByteUtil;
import com.dy.common.util.ByteUtilUnsigned;
import com.dy.common.util.CRC16;
import com.dy.common.util.CRC8_for_2_0;

import org.apache.mina.core.session.IoSession;

/**
 * Shared frame helpers for the p206V2 driver and online check. They hold no state, so callers
 * create a new instance per use.
 */
public class CommonV2
{
    /**
     * 不在发过去的命令里再拼那么几个参数标识当前是哪个协议，哪个版本，而是自己比较数据标识进行决策
     * 逻辑判断，处理时具体负责的是哪个协议，哪个版本
     *
     * @param ioSsn
     */
    public void setThisProtocolArr2IoSession(IoSession ioSsn)
    {
        ioSsn.setAttribute(TcpIoSessionAttrIdIsRtuAddr.sessionArrProtocolName, ProtocolConstantV206V2.protocolName);//协议名
        ioSsn.setAttribute(TcpIoSessionAttrIdIsRtuAddr.sessionArrProtocolVersion, ProtocolConstantV206V2.protocolVer);//协议版本
    }


    /**
     * {head tail} is p206Pgu frame
     *
     * @param buffer
     * @return[0]: true-is p206Pgu.  false-is not p206Pgu .  [1]: true-is p206.  false-is p206Ug
     * @throws Exception
     */
    public Boolean[] isThisProtocolHead(byte[] buffer) throws Exception
    {
        //合理性校验，先通过包头尾为[xxx ... xxx]的格式进行校验
        if (buffer == null)
        {
            return null;
        }
        // The frame must be at least 4 bytes, so that the head bytes at index 0 and 3 and the
        // version byte at index 2 can be read without going out of range.
        if (buffer.length >= 4 && buffer[0] == (byte) 0x68 && buffer[3] == (byte) 0x68)//应该满足1+1+数据单元带来的其他字节+1+1
        {
            Short ver = parseVersion(buffer);
            // A 0x68 frame is only accepted when its version byte is 2. Any other version is
            // reported as not accepted, but still as the 0x68 style.
            if (ver.shortValue() == 2)
            {
                return new Boolean[]{true, true};//先接受处理
            } else
            {
                return new Boolean[]{false, true};//不是p206Pgu帧格式
            }
        } else if (buffer.length >= 4 && buffer[0] == (byte) 0xAA && buffer[3] == (byte) 0xAA)//应该满足1+1+1+..+1+1
        {
            // A 0xAA frame is accepted without reading a version byte.
            return new Boolean[]{true, false};
        } else
        {
            return new Boolean[]{false, false};
        }
    }

    /**
     * 只有在{@link #isThisProtocolHead(byte[])} == true时才有意义
     *
     * @param upBuffer
     * @return true:帧格式为[xxx ... xxx].  false:AA .. AA格式
     */
    public Boolean protocolType_p206TrueUgFalse(byte[] upBuffer)
    {
        if (upBuffer == null)
        {
            return null;
        }
        if (upBuffer.length >= 4 && upBuffer[0] == (byte) 0x68 && upBuffer[3] == (byte) 0x68)//应该满足1+1+数据单元带来的其他字节+1+1
        {
            return true;
        } else if (upBuffer.length >= 4 && upBuffer[0] == (byte) 0xAA && upBuffer[3] == (byte) 0xAA)//应该满足1+1+1+..+1+1
        {
            return false;
        } else
        {
            return null;
        }
    }

    /**
     * Reads byte 2 as an unsigned value, so a byte of 0xFF gives 255, not -1. The caller must
     * ensure the buffer has at least 3 bytes.
     */
    public Short parseVersion(byte[] buffer) throws Exception
    {
        return ByteUtil.byte2PlusInt(buffer[2]);
    }

    /**
     * Throws when the buffer is empty or its last byte is not 0x16, which stops parsing before any
     * CRC or field is read.
     */
    public void checkTail(byte[] buffer) throws Exception
    {
        if (!(buffer.length >= 1 && buffer[buffer.length - 1] == (byte) 0x16))//包尾必须为0x16
        {
            throw new Exception("上行数据尾不正确！");
        }
    }

    /**
     * rtuAddr的整个包长
     *
     * @param isP206_trueOrUg_false
     * @return
     * @throws Exception
     */
    public int parseFrameLen(byte[] buffer, boolean isP206_trueOrUg_false) throws Exception
    {
        if (isP206_trueOrUg_false)
        {
            int l = (int) ByteUtilUnsigned.byte2Byte(buffer, 1);
            return l
                    + 4//{0x68 l rtuAddr .. 0x68}
                    + 2;//{CRC ox16}
        } else
        {
            int l = ByteUtilUnsigned.bytes2Short_BE(buffer, 1);
            return l
                    + 4      //{0xAA l rtuAddr .. 0xAA}
                    + 3;//{CRC l l ..0x16}
        }
    }

    /**
     * rtuAddr的整个p206数据长，要判断isP206_trueOrUg_false
     *
     * @param upBuffer
     * @return
     */
    public int parseDataLen4P206(byte[] upBuffer) throws Exception
    {
        // Example: a length byte of 20 gives 20 - 1 - 5 = 14 data bytes. A length byte below 6
        // gives a negative result.
        return (int) ByteUtilUnsigned.byte2Byte(upBuffer, 1)
                - 1//除去CRC字节
                - 5;//除去包头 包尾
    }

    /**
     * rtuAddr的整个Ug数据长，要判断isP206_trueOrUg_false
     *
     * @param upBuffer
     * @return
     */
    public int parseDataLen4Ug(byte[] upBuffer) throws Exception
    {
        // This reads the same length field as big-endian, as parseFrameLen does. For example, a
        // value of 30 gives 30 - 2 - 6 = 22.
        return (int) ByteUtilUnsigned.bytes2Short_BE(upBuffer, 1)
                - 2//除去CRC字节
                - 6;//除去包头 包尾
    }

    /**
     * @param upBuffer
     * @return
     * @throws Exception
     */
    public String parseRtuAddr(byte[] upBuffer) throws Exception
    {
        String rtuAddr = "";
        String rtuAddr_part1 = "" + ByteUtil.BCD2Long_BE(upBuffer, 5, 7);
        String rtuAddr_part2 = "" + ByteUtilUnsigned.bytes2Short_LE(upBuffer, 8);
        // The loop runs while the length is 5 or less, so the second part always ends up with at
        // least 6 characters. For example, 42 becomes "000042".
        while (rtuAddr_part2.length() <= 5)
        {
            rtuAddr_part2 = "0" + rtuAddr_part2;
        }
        rtuAddr = rtuAddr_part1 + rtuAddr_part2;
        return rtuAddr;
    }

    /**
     * @param buffer
     * @param begin  begin buffer[begin] is buffer[0]
     * @return
     * @throws Exception
     */
    public String parseRtuAddr(byte[] buffer, int begin) throws Exception
    {
        String rtuAddr = "";
        int pos = begin;
        String rtuAddr_part1 = "" + ByteUtil.BCD2Long_BE(buffer, pos, pos + 2);
        String rtuAddr_part2 = "" + ByteUtilUnsigned.bytes2Short_LE(buffer, pos + 3);
        while (rtuAddr_part2.length() <= 5)
        {
            rtuAddr_part2 = "0" + rtuAddr_part2;
        }
        rtuAddr = rtuAddr_part1 + rtuAddr_part2;
        return rtuAddr;
    }

    /**
     * @param upBuffer
     * @return
     * @throws Exception
     */
    public String parseCode(byte[] upBuffer)
    {
        String code = "";

        int pos = 10;
        code = ByteUtil.bytes2Hex(upBuffer, false, pos, 1);
        return code;
    }

    /**
     * @param upBuffer
     * @param isP206_trueOrUg_false true: p206  false: ug
     * @return
     */
    public String parseCode(byte[] upBuffer, boolean isP206_trueOrUg_false)
    {
        String code = "";
        if (isP206_trueOrUg_false)
        {
            code = ByteUtil.bytes2Hex(upBuffer, false, 10, 1);
        } else
        {
            code = ByteUtil.bytes2Hex(upBuffer, false, 4, 2);
        }
        return code;
    }

    /**
     * @param upBuffer
     * @return check失败就return错误信息  check成功就return null
     * @throws Exception
     */
    public String checkCrc_str(byte[] upBuffer) throws Exception
    {
        byte calc = (byte) new CRC8_for_2_0().CRC8(upBuffer, 4, upBuffer.length - 3);
        byte up = upBuffer[upBuffer.length - 2];
        if (calc != up)
        {
            return "计算CRC是:" + calc + "，上传CRC是" + up;
        } else
        {
            return null;
        }
    }

    public String checkCrc_str(byte[] upBuffer, boolean isP206_trueOrUg_false) throws Exception
    {
        if (isP206_trueOrUg_false)
        {
            // For a 0x68 frame, a CRC8 is computed from index 4 (the control byte after the second
            // 0x68) onward and compared with the second-to-last byte.
            byte calc = (byte) new CRC8_for_2_0().CRC8(upBuffer, 4, upBuffer.length - 3);
            byte up = upBuffer[upBuffer.length - 2];
            if (calc != up)
            {
                return "计算CRC是:" + calc + "，上传CRC是" + up;
            } else
            {
                return null;
            }
        } else
        {
            // For an 0xAA frame, a CRC16 is computed from index 0 and compared with the big-endian
            // short at length - 3.
            short calc = new CRC16().CRC(upBuffer, 0, upBuffer.length - 4);
            short up = ByteUtil.bytes2Short_BE(upBuffer, upBuffer.length - 3);
            if (calc != up)
            {
                return "计算CRC是:" + calc + "，上传CRC是" + up;
            } else
            {
                return null;
            }
        }
    }

    /**
     * @param isUplineTrueOrDownlineFalse
     * @param isConfirmOrFalse
     * @return
     */
    public byte createCtrl(byte isUplineTrueOrDownlineFalse, byte isConfirmOrFalse)
    {
        byte ctrl = 0;

        ctrl |= isUplineTrueOrDownlineFalse;//D7     0为下行，1为上行，如果是下行数据，不用管D6，默认为0。
        ctrl |= isConfirmOrFalse;//D6     -.如果是下行命令，是否需求返回应答的标识：1有 0无。 -.如果是上行应答数据，不用管。默认为0
        // The transfer-type bits D2..D0 stay 0, so the result is always 0x18 plus the two flags.
        ctrl |= 0x18;//D4 D3     始终为1
        //D2 D1 D0     传输类型，见下行 默认都为0（无论上行还是下行，都为000，尽管三个约定的传输类型都与这三位数据关联，但都是规定用在上行数据应答时上传，现在不用）
        //0x00	抄读数据
        //0x01	数据异常
        //0x02	读取控制器报警信息
        //0X03 压缩抄读数据

        return ctrl;
    }


    /**
     * 判断IO卡用于增加、修改和删除时的类型
     *
     * @param icCardType
     * @return
     */
    public static String icCardType(byte icCardType)
    {
        switch (icCardType)
        {
            case 0:
                return "无卡";
            case 1:
                return "用户卡";
            case 2:
                return "管理员卡";
            case 3:
                return "调试卡";
            case 4:
                return "巡检卡";
            case 5:
                return "清空卡";
            default:
                return "未知";
        }
    }

    /**
     * 开关阀类型
     *
     * @param type
     * @return
     */
    public static String openCloseValveType(Byte type)
    {
        // A null type gives an empty string rather than "未知".
        if (type == null)
        {
            return "";
        }

        switch (type)
        {
            case 0x01:
                return "刷卡开阀";
            case 0x02:
                return "刷卡关阀";
            case 0x03:
                return "中心站开阀";
            case 0x04:
                return "中心站关阀";
            case 0x05:
                return "余额不足关阀";
            case 0x06:
                return "流量计故障关阀";
            case 0x07:
                return "紧急关阀";
            case 0x08:
                return "用户远程开阀";
            case 0x09:
                return "用户远程关阀";
            case 0x0A:
                return "巡检卡关阀";
            case 0x0B:
                return "巡检卡开阀";
            case 0x0C:
                return "黑名单命令关阀";
            case 0x0D:
                return "远程定时关阀";
            case 0x0E:
                return "远程定量关阀";
            // There is no case for 0x0F, so it falls to "未知".
            case 0x10:
                return "管道无水自动关阀";
            default:
                return "未知";
        }
    }

    /**
     * 判断开阀还是关阀
     *
     * @param type
     * @return
     */
    public static Boolean isCloseValveType(byte type)
    {
        switch (type)
        {
            //关阀
            case 0x02:
            case 0x04:
            case 0x05:
            case 0x06:
            case 0x07:
            case 0x09:
            case 0x0A:
            case 0x0C:
            case 0x0D:
            case 0x0E:
            case 0x10:
                return true;

            //开阀
            case 0x01:
            case 0x03:
            case 0x08:
            case 0x0B:
                return false;
            default:
                return null;
        }
    }


}
