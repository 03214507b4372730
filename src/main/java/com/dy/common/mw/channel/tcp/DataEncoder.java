/*
 * Encodes each outgoing message, which must be a byte array, into a heap IoBuffer of exactly its
 * length; flip sets the limit to the bytes written and the position to zero before writing.
 */
package com.dy.common.mw.channel.tcp;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolEncoderAdapter;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;

public class DataEncoder extends ProtocolEncoderAdapter {

	@Override
	public void encode(IoSession session, Object message,ProtocolEncoderOutput out) {
		byte[] data=(byte[])message;
		IoBuffer buffer=IoBuffer.allocate(data==null?0:data.length, false);
		buffer=buffer.put(data).flip();
        out.write(buffer);
	}

}
