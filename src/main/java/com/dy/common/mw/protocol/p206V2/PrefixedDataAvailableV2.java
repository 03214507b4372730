/*
 * Checks bytes received on a session for split and merged frames of the 206 v2 protocol, and
 * reports how many bytes form a frame. Both entry points copy the bytes without moving the
 * buffer's position, then pass them to one shared check. That check applies the length limits
 * first, then asks CommonV2 to recognise the header and read the frame length. It compares that
 * length with the bytes held to choose complete, merged or split.
 */
package com.dy.common.mw.protocol.p206V2;

import com.dy.common.mw.channel.tcp.PrefixedDataAvailableStatus;
import com.dy.common.mw.protocol.AnnotationPrefixedDataAvailable;
import com.dy.common.mw.protocol.PrefixedDataAvailable;
import com.dy.common.util.ByteUtil;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.mina.core.buffer.BufferDataException;
import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;

/**
 * <p>206协议v2：对收到的数据做断包与粘包检查，切割出完整的数据帧。</p>
 */
@AnnotationPrefixedDataAvailable(
        enable = true,
        protocolName = ProtocolConstantV206V2.protocolName,
        protocolVersion = ProtocolConstantV206V2.protocolVer,
        priority = ProtocolConstantV206V2.priority,
        headMinLength = ProtocolConstantV206V2.headMinLength,
        onLineDataMinLength = ProtocolConstantV206V2.onLineDataMinLength
        )
public class PrefixedDataAvailableV2 implements PrefixedDataAvailable {
    private static final Logger log = LogManager.getLogger(PrefixedDataAvailableV2.class);

    private static final String protocolName = ProtocolConstantV206V2.protocolName;
    private static final short protocolVersion = ProtocolConstantV206V2.protocolVer;

    /**
     * 在线数据流<br>
     * 对原始数据流做断包、粘包检查<br>
     */
    @Override
    public PrefixedDataAvailableStatus forOnLine(IoSession ioSession, IoBuffer in, int remain, int minDataLength, int maxDataLength) throws Exception {
        // The position is put back after the copy, so the bytes stay unread for the caller; only
        // remain bytes are copied.
        int oldPosition = in.position();
        byte[] preByte = new byte[remain];
        in.get(preByte);
        in.position(oldPosition);
        return doForData(ioSession,preByte,minDataLength,maxDataLength);
    }

    /**
     * Does the same copy and check as forOnLine.
     */
    @Override
    public PrefixedDataAvailableStatus forUpData(IoSession ioSession, IoBuffer in, int remain, int minDataLength, int maxDataLength) throws Exception {
        int oldPosition = in.position();
        byte[] preByte = new byte[remain];
        in.get(preByte);
        in.position(oldPosition);
        return doForData(ioSession,preByte,minDataLength,maxDataLength);
    }

    private PrefixedDataAvailableStatus doForData(IoSession ioSession, byte[] preByte, int minDataLength, int maxDataLength) throws Exception{
        int remain = preByte.length;
        // Too few bytes to hold even the shortest frame, so the result is breaked and more data is
        // awaited.
        if (remain < minDataLength) {//小于基本（基于协议直接获得的消息长度最短的帧）
            log.warn("基于协议（"+protocolName+ protocolVersion +"）判断数据头部发生断包现象。");
            return new PrefixedDataAvailableStatus().breaked();
        }
        // The test is >=, so exactly maxDataLength bytes is also discarded, and all remain bytes
        // are marked as rubbish.
        if(remain >= maxDataLength){//超长
            return new PrefixedDataAvailableStatus().rubbish(remain);
        }

        CommonV2 parseCommon = new CommonV2();

        // CommonV2 answers with two flags: the first says whether the header belongs to this
        // protocol, and the second is passed on unchanged to parseFrameLen.
        Boolean[] isThisProtocolData = parseCommon.isThisProtocolHead(preByte);
        if(isThisProtocolData != null && isThisProtocolData.length == 2 && isThisProtocolData[0]){
            //根据数据判断是否符合206协议部分标准，并计算得到数据帧长度
            // 并处理根据数据帧长度，对当前包做监测分类处理
            Integer dataLen = parseCommon.parseFrameLen(preByte,isThisProtocolData[1]);
            if(dataLen != null) {
                // A length of zero or less, or above maxDataLength, cannot be a frame, so an
                // exception is thrown rather than a status returned.
                if(dataLen > 0 && dataLen <= maxDataLength) {
                    // For example, with dataLen 20: 20 bytes held is completed, 25 is adjoined
                    // (the first 20 bytes form a frame and 5 remain), and 15 is breaked.
                    if (remain == dataLen) {//单一完整的数据
                        return new PrefixedDataAvailableStatus().completed(dataLen, protocolName, protocolVersion);
                    } else if (remain > dataLen) {
                        String headHex = ByteUtil.bytes2Hex(preByte, true);
                        log.warn("收到数据之帧前部：" + headHex + "，但发生粘包现象。");
                        return new PrefixedDataAvailableStatus().adjoined(dataLen, protocolName, protocolVersion);
                    } else {
                        String headHex = ByteUtil.bytes2Hex(preByte, true);
                        log.warn("收到数据之帧前部：" + headHex + "，但发生断包现象。");
                        return new PrefixedDataAvailableStatus().breaked();
                    }
                }else{
                    String headHex = ByteUtil.bytes2Hex(preByte, true);
                    throw new BufferDataException("收到数据之帧前部：" + headHex + "，但严重错误，在进行断包与粘包检查时，数据帧的长度(" + dataLen + ")超出合法范围。");
                }
            }else{
                String headHex = ByteUtil.bytes2Hex(preByte, true);
                throw new BufferDataException("收到数据之帧前部：" + headHex + "，但严重错误，在进行断包与粘包检查时，未能得到数据帧的长度。");
            }
        }
        // Reached when CommonV2 does not recognise the header as this protocol's.
        return null;
    }
}
