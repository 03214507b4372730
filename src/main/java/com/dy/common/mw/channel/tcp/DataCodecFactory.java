/*
 * MINA codec factory that pairs a byte-array encoder with a decoder wrapping a new
 * PrefixedDataAvailableHandle from the adapter, so each getDecoder call gets its own handle. While
 * stopped, it closes any session that asks for an encoder or decoder, but still returns one.
 */
package com.dy.common.mw.channel.tcp;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFactory;
import org.apache.mina.filter.codec.ProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolEncoder;

//消息编解码器工厂，停止时关闭新会话
public class DataCodecFactory implements ProtocolCodecFactory {

	private TcpUnitAdapter adapter;
	
	private boolean stop=false;
	
	public DataCodecFactory(TcpUnitAdapter adapter){
		this.adapter=adapter;
	}
	
	public void stop(){
		this.stop=true;
	}
	
	public void recover(){
		this.stop=false;
	}
	
	public ProtocolEncoder getEncoder(IoSession ioSession)
    {
        if(stop)ioSession.closeNow();
		return new DataEncoder();
    }

    public ProtocolDecoder getDecoder(IoSession ioSession)
    {
    	if(stop)ioSession.closeNow();
        return new DataDecoder(adapter.newPrefixedDataAvailableHandle());
    }
}
