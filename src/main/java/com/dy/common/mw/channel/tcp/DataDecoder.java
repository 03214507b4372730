/*
 * Splits a session's accumulated byte stream into frames, asking a PrefixedDataAvailableHandle to
 * classify the buffered bytes. Sessions without an RTU address attribute are checked with
 * forOnLine, which can also record protocol name and version on the session; sessions with one use
 * forUpData. Each accepted frame is written out as a byte array, junk bytes are logged and
 * dropped, and returning false tells CumulativeProtocolDecoder to keep the bytes and wait for
 * more.
 */
package com.dy.common.mw.channel.tcp;

import com.dy.common.util.ByteUtil;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.CumulativeProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;

//没有addr属性，为上线数据
//有addr属性，为上行数据
public class DataDecoder extends CumulativeProtocolDecoder {
	private static final Logger log=LogManager.getLogger(DataDecoder.class);
	
	protected PrefixedDataAvailableHandle pdaHandle;
	
	public DataDecoder(PrefixedDataAvailableHandle pdaHandle){
		this.pdaHandle=pdaHandle;
	}
	
	protected boolean doDecode(IoSession session, IoBuffer in, ProtocolDecoderOutput out) {
		// TcpUnit.setIoSessionArrs sets this attribute, which switches how the session's later
		// data is decoded.
		String rtuAddr=(String)(session.getAttribute(TcpIoSessionAttrIdIsRtuAddr.sessionArrRtuAddr));//取出会话对应的RTU地址
		if(rtuAddr==null){
			return doDecode_onLineData(session,in,out);
		}else{
			return doDecode_data(session,in,out,rtuAddr);
		}
	}
	
	private boolean doDecode_onLineData(IoSession session, IoBuffer in,ProtocolDecoderOutput out) {
		PrefixedDataAvailableStatus dataStatus=pdaHandle.forOnLine(session, in);
		// Protocol attributes are stored only when both name and version are present.
		if(dataStatus.protocolName!=null && dataStatus.protocolVersion!=null){
			session.setAttribute(TcpIoSessionAttrIdIsRtuAddr.sessionArrProtocolName,dataStatus.protocolName);
			session.setAttribute(TcpIoSessionAttrIdIsRtuAddr.sessionArrProtocolVersion,dataStatus.protocolVersion);
		}
		// Unlike doDecode_data, an adjoined status here emits one frame and returns true, leaving
		// the rest of the buffer for CumulativeProtocolDecoder to pass to doDecode again.
		if(dataStatus.isCompleted()||dataStatus.isAdjoined()){
			nextDeal(in,dataStatus.getDataLen(),out);
			return true;
		}else if(dataStatus.isRubbish()){
			dealRubbishData(in,dataStatus.getDataLen());
			return true;
		}else{
			return false;
		}
	}
	
	private boolean doDecode_data(IoSession session, IoBuffer in,ProtocolDecoderOutput out, String rtuAddr){
		PrefixedDataAvailableStatus dataStatus=pdaHandle.forUpData(session, in);
		if(dataStatus==null){
			log.error("严重错误，Rtu ("+"RTU"+rtuAddr+")上行数据完整性检查时，返回的对象为空。");
			// With no status, everything up to the buffer limit is passed on as one frame.
			nextDeal(in,null,out);
			return true;
		}
		if(dataStatus.isBreaked()){
			return false;
		}else if(dataStatus.isCompleted()||dataStatus.isAdjoined()){
			nextDeal(in,dataStatus.getDataLen(),out);
			if(dataStatus.isAdjoined()){
				// Recursion handles several frames in one read: with two 10-byte frames in 20
				// bytes, the first comes back adjoined with length 10 and the recursive call
				// handles the second.
				return doDecode_data(session,in,out,rtuAddr);
			}else{
				return true;
			}
		}else if(dataStatus.isRubbish()){
			dealRubbishData(in,dataStatus.getDataLen());
			return true;
		}else{
			return true;
		}
	}

	
	private void nextDeal(IoBuffer in,Integer length, ProtocolDecoderOutput out){
		// A null length means everything up to the buffer limit; a length of zero writes nothing.
		if(length==null)length=in.limit();
		if(length>0){
			byte[] data=new byte[length];
			in.get(data);
			out.write(data);
		}
	}
	
	/**
	 * 读出并抛弃缓冲区中的数据，记录日志
	 * @param in
	 * @param length
	 */
	private void dealRubbishData(IoBuffer in,Integer length){
		// A null length discards every remaining byte.
		if(length==null)length=in.remaining();
		byte[] data=new byte[length];
		in.get(data);
		log.error("抛弃垃圾数据："+ByteUtil.bytes2Hex(data, true));
	}
	
}
