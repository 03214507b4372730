/*
 * Tells the TCP layer whether its buffer holds exactly one frame of this protocol, part of a
 * frame, more than one frame, or unusable data. Both public methods copy the unread bytes without
 * consuming them and delegate to doForData. A null return means the bytes are not this protocol,
 * so other protocols can still be tried.
 */
package com.dy.common.mw.protocol.p206V1;

import com.dy.common.mw.channel.tcp.PrefixedDataAvailableStatus;
import com.dy.common.mw.protocol.AnnotationPrefixedDataAvailable;
import com.dy.common.mw.protocol.PrefixedDataAvailable;
import com.dy.common.util.ByteUtil;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.mina.core.buffer.BufferDataException;
import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;

@AnnotationPrefixedDataAvailable(
        enable=true ,
        protocolName= ProtocolConstantV206V1.protocolName,
        protocolVersion=ProtocolConstantV206V1.protocolVer,
        priority=ProtocolConstantV206V1.priority ,
        onLineDataMinLength=ProtocolConstantV206V1.onLineDataMinLength ,
        headMinLength=ProtocolConstantV206V1.headMinLength)
public class PrefixedDataAvailableV1 implements PrefixedDataAvailable {

    private static final Logger log = LogManager.getLogger(PrefixedDataAvailableV1.class);

    private static final String protocolName = ProtocolConstantV206V1.protocolName ;
    private static final short protocolVersion = ProtocolConstantV206V1.protocolVer ;


    /**
     * if data is available and align with the protocol , return the complete(unbreaked and unadjoined ) data
     * @param in
     * @param remain
     * @param minDataLength
     * @param maxDataLength
     * @return
     */
    @Override
    public PrefixedDataAvailableStatus forOnLine(IoSession ioSession,  IoBuffer in, int remain, int minDataLength ,int maxDataLength ) throws Exception{
        // Peeks at remain bytes and restores the position, so the buffer is unchanged whatever the
        // outcome.
        int oldPosition = in.position() ;
        byte[] preByte = new byte[remain] ;
        in.get(preByte) ;
        in.position(oldPosition);
        return doForData(ioSession, preByte ,minDataLength,maxDataLength );
    }


    /**
     * if data is available and align with the protocol , return the complete(unbreaked and unadjoined ) data
     * @param in
     * @param remain
     * @param minDataLength
     * @param maxDataLength
     * @return
     */
    @Override
    public PrefixedDataAvailableStatus forUpData(IoSession ioSession, IoBuffer in, int remain, int minDataLength ,int maxDataLength ) throws Exception{
        int oldPosition = in.position() ;
        byte[] preByte = new byte[remain] ;
        in.get(preByte) ;
        in.position(oldPosition);
        return doForData(ioSession , preByte ,minDataLength,maxDataLength );
    }


    /**
     * Checks the cases in order: too short, too long, wrong head, unreadable length, length out of
     * range, then compares remain with the frame length.
     */
    private PrefixedDataAvailableStatus doForData(IoSession ioSession , byte[] preByte, int minDataLength, int maxDataLength ) throws Exception{

        int remain = preByte.length ;

        //判定不成功  缓存区数据不够一个最小数据单元长度
        if(remain < minDataLength ) {
            // When fewer than minDataLength bytes have arrived, the caller is told to wait for
            // more. When remain reaches maxDataLength or beyond, all of it is discarded as
            // rubbish.
            log.warn("基于协议（" + protocolName + "）判断数据头部发生断包现象。");
            return new PrefixedDataAvailableStatus().breaked();

        //判定不成功 大于等于最大一个数据单元的长度  ， 传入数据在ByteBuffer中置空 ， 以杜绝该方法为超出最大长度的流程源头。避免因故搞出超大数据包攻击
        }else if(remain >= maxDataLength ) return new PrefixedDataAvailableStatus().rubbish(remain) ;

        CommonV1 parseCommon = new CommonV1() ;

        //检查真伪
        // isThisProtocolData[0] : is this protocol ;  isThisProtocolData[1] : 协议类型（true：0x68协议；false：0xaa协议）
        Boolean[] isThisProtocolData = null;
        // Only a two-element result whose first element is true continues; any other outcome
        // returns null.
        if((isThisProtocolData = parseCommon.isThisProtocolHead(preByte)) == null || isThisProtocolData.length != 2 || !isThisProtocolData[0]){

            //这里会有大量的判定选择，不同协议版本在真伪判定中只测试本协议版本。不能因为本协议版本验证为假   就不能继续判定。只看哪个协议判定为真。

            return null;
        }

        //获得计算得到的数据长度
        Integer dataLen = parseCommon.parseFrameLen(preByte, isThisProtocolData[1]);

        // A head that passed the protocol check but yields no length is treated as corrupt and
        // thrown, not discarded.
        if(dataLen == null)
        {
            String headHex = ByteUtil.bytes2Hex(preByte, true);
            throw new BufferDataException("收到数据之帧前部："+headHex+"，但严重错误，在进行断包与粘包检查时，未能得到数据帧的长度。");
        }

        //判定不成功
        if(dataLen <= 0 || dataLen > maxDataLength ){
            String headHex = ByteUtil.bytes2Hex(preByte, true);
            throw new BufferDataException("收到数据之帧前部："+headHex+"，但严重错误，在进行断包与粘包检查时，数据帧的长度("+dataLen+")超出合法范围。");
        }

        //缓存区数据等于数据单元长度
        if(remain == dataLen ) return new PrefixedDataAvailableStatus().completed(dataLen ,protocolName ,protocolVersion) ;

        //缓存区数据大于数据单元长度，粘包情况
        if( remain > dataLen ){

            String headHex = ByteUtil.bytes2Hex(preByte, true);
            log.warn("收到数据之帧前部："+headHex+"，但发生粘包现象。");
            return new PrefixedDataAvailableStatus().adjoined(dataLen , protocolName , protocolVersion);

            //缓存区数据小于数据单元长度。断包情况
        }else{
            String headHex = ByteUtil.bytes2Hex(preByte, true);
            log.warn("收到数据之帧前部："+headHex+"，但发生断包现象。");

            return new PrefixedDataAvailableStatus().breaked();
        }
    }

}
