/*
 * Decides whether the bytes buffered on a MINA TCP session hold exactly one frame of protocol
 * p206V202404, more than one frame, or too few bytes. forOnLine and forUpData both copy the unread
 * bytes without moving the buffer position and hand the copy to doForData. doForData checks the
 * byte count against the given bounds, asks CommonV202404 to recognise the frame head and read its
 * declared length, then compares that length with the byte count. It returns null when the head
 * does not match, throws on a missing or out-of-range length, and otherwise returns a status.
 */
package com.dy.common.mw.protocol.p206V202404;

import com.dy.common.mw.channel.tcp.PrefixedDataAvailableStatus;
import com.dy.common.mw.protocol.AnnotationPrefixedDataAvailable;
import com.dy.common.mw.protocol.PrefixedDataAvailable;
import com.dy.common.util.ByteUtil;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.mina.core.buffer.BufferDataException;
import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;

@AnnotationPrefixedDataAvailable(protocolName = ProtocolConstantV206V202404.protocolName, protocolVersion = ProtocolConstantV206V202404.protocolVer,
priority = ProtocolConstantV206V202404.priority, onLineDataMinLength = ProtocolConstantV206V202404.onLineDataMinLength, headMinLength = ProtocolConstantV206V202404.headMinLength)
public class PrefixedDataAvailableV202404 implements PrefixedDataAvailable {

	private static final Logger log = LogManager.getLogger(PrefixedDataAvailableV202404.class);
	
	/**
	 * The name and version are attached to every completed or adjoined status this class returns.
	 */
	private static final String protocolName = ProtocolConstantV206V202404.protocolName;
	
	private static final short protocolVersion = ProtocolConstantV206V202404.protocolVer;
	
	@Override
	public PrefixedDataAvailableStatus forOnLine(IoSession ioSession, IoBuffer in, int remain, 
			int minDataLength, int maxDataLength) throws Exception {
		
		// The position is saved and restored so the copy does not consume any bytes from the
		// session buffer.
		int oldPosition = in.position();
		
		// remain must not exceed the buffer's readable bytes, or the get call fails.
		byte[] preByte = new byte[remain];
		in.get(preByte);
		in.position(oldPosition);
		
		return this.doForData(ioSession, preByte, minDataLength, maxDataLength);
		
	}

	@Override
	public PrefixedDataAvailableStatus forUpData(IoSession ioSession, IoBuffer in, int remain, 
			int minDataLength, int maxDataLength) throws Exception {
		
		int oldPosition = in.position();
		
		byte[] preByte = new byte[remain];
		in.get(preByte);
		in.position(oldPosition);
		
		return this.doForData(ioSession, preByte, minDataLength, maxDataLength);
		
	}
	
	private PrefixedDataAvailableStatus doForData(IoSession ioSession, byte[] preByte, 
			int minDataLength, int maxDataLength) throws Exception {
		
		int remain = preByte.length;
		
		// Too few bytes to judge the head, so more data is awaited.
		if (remain < minDataLength) {
			
			log.warn("基于协议（p206V202404）判断数据头部发生断包现象。");
			return new PrefixedDataAvailableStatus().breaked();
			
		} else if (remain >= maxDataLength) {
			
			// A count at or above maxDataLength is passed to rubbish whole, before the head is
			// examined.
			return new PrefixedDataAvailableStatus().rubbish(remain);
			
		} else {
			
			CommonV202404 parseCommon = new CommonV202404();
			boolean isThisProtocolData = parseCommon.isThisProtocolHead(preByte);
			
			// Null means the bytes are not this protocol's frame.
			if( !isThisProtocolData ) { return null; }
			
			Integer frameLen = parseCommon.parseFrameLen(preByte);
			
			if ( frameLen == null ) {
				
				String headHex = ByteUtil.bytes2Hex(preByte,true);

				throw new BufferDataException("收到数据之帧前部："+headHex+"，但严重错误，"
						+ "在进行断包与粘包检查时，未能得到数据帧的长度。");
				
			} else if( frameLen <= 0 || frameLen > maxDataLength ){ 
				
				// A declared length must lie in 1..maxDataLength; otherwise the head is logged as
				// hex in the exception.
				String headHex = ByteUtil.bytes2Hex(preByte,true);
				
				throw new BufferDataException("收到数据之帧前部："+headHex+"，但严重错误，"
						+ "在进行断包与粘包检查时，数据帧的长度("+frameLen+")超出合法范围。");
				
			} else {
				
				// Byte count equals the declared length: exactly one frame is present.
				if ( remain == frameLen ) {
					
					return new PrefixedDataAvailableStatus().
							completed(frameLen, protocolName, protocolVersion);
					
				} else if ( remain > frameLen ) {
					
					// More bytes than one frame: with 20 bytes and frameLen 15, adjoined(15) marks
					// the first 15 as one frame and leaves 5 for the next.
					String headHex = ByteUtil.bytes2Hex(preByte,true);
					
					log.warn("收到数据之帧前部："+headHex+"，但发生粘包现象。");
					
					return new PrefixedDataAvailableStatus().
							adjoined(frameLen, protocolName, protocolVersion);
							
				} else {
					
					String headHex = ByteUtil.bytes2Hex(preByte,true);
					
					log.warn("收到数据之帧前部："+headHex+"，但发生断包现象。");
					// Fewer bytes than the declared length, e.g. 10 of 15, so the frame is still
					// incomplete.
					return new PrefixedDataAvailableStatus().breaked();
					
				}
				
			}
			
		}
		
	}

}
