/*
 * Singleton that runs a MINA NIO TCP server. setAdapter validates the adapter and its settings;
 * start builds the acceptor with the codec filter, an executor filter and TcpIoHandler, then binds
 * the port. stop and recover only flip flags on the handler and codec factory, so the socket stays
 * bound and new sessions are closed rather than refused. setIoSessionArrs marks a session with its
 * RTU address, which switches DataDecoder to up-data decoding.
 */
package com.dy.common.mw.channel.tcp;

import com.dy.common.mw.UnitAdapterInterface;
import com.dy.common.mw.UnitCallbackInterface;
import com.dy.common.mw.UnitInterface;

import java.io.IOException;
import java.net.InetSocketAddress;

import org.apache.mina.core.filterchain.DefaultIoFilterChainBuilder;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.executor.ExecutorFilter;
import org.apache.mina.transport.socket.SocketSessionConfig;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;

public class TcpUnit implements UnitInterface {

	private static final TcpUnit instance=new TcpUnit();
	/**
	 * Static like instance, so start does its work at most once; the flag is set before binding
	 * and stays set if bind fails.
	 */
	private static boolean started=false;
	private TcpUnitAdapter adapter;
	private TcpIoHandler tcpIoHandler;
	private DataCodecFactory dataCodecFactory;
	
	private TcpUnit(){
	}
	
	public static TcpUnit getInstance(){
		return instance;
	}
	
	/**
	 * Writing all three attributes replaces any protocol name and version that DataDecoder stored
	 * during the online phase.
	 */
	public void setIoSessionArrs(IoSession session,String rtuAddr,String protocolName,Short protocolVersion)throws Exception{
		session.setAttribute(TcpIoSessionAttrIdIsRtuAddr.sessionArrRtuAddr,rtuAddr);
		session.setAttribute(TcpIoSessionAttrIdIsRtuAddr.sessionArrProtocolName,protocolName);
		session.setAttribute(TcpIoSessionAttrIdIsRtuAddr.sessionArrProtocolVersion,protocolVersion);
	}

	@Override
	public void setAdapter(UnitAdapterInterface adapter) throws Exception {
		if(adapter==null)throw new Exception("TCP模块适配器对象不能为空！");
		this.adapter=(TcpUnitAdapter)adapter;
		TcpConfigVo vo=this.adapter.getConfig();
		if(vo==null)throw new Exception("TCP模块连接属性配置对象不能为空！");
		if(vo.port==null||vo.idle==null||vo.processors==null)throw new Exception("TCP模块连接属性配置对象属性值不能为空！");
		// Each of these calls creates an object only to check it; the handle and callback used
		// later come from fresh calls.
		if(this.adapter.newPrefixedDataAvailableHandle()==null)throw new Exception("TCP模块上行数据解码类为空！");
		if(this.adapter.newSessionEventCallback()==null)throw new Exception("TCP模块事件处理回调类为空！");
	}

	@Override
	public void start(UnitCallbackInterface callback) throws Exception {
		if(!started){
			started=true;

			// The processor count sizes the acceptor's I/O processor pool, and the idle seconds
			// apply to BOTH_IDLE, so sessionIdle fires when a session neither reads nor writes for
			// that long.
			NioSocketAcceptor acceptor=new NioSocketAcceptor(adapter.getConfig().processors);
			SocketSessionConfig seConf=acceptor.getSessionConfig();
			seConf.setIdleTime(IdleStatus.BOTH_IDLE,adapter.getConfig().idle);
			DefaultIoFilterChainBuilder chain = acceptor.getFilterChain();
			
			dataCodecFactory=new DataCodecFactory(adapter);
			// The codec filter comes before the executor filter, so decoding runs on I/O threads
			// and only decoded byte arrays pass through the executor to the handler.
			chain.addLast("protocol",new ProtocolCodecFilter(dataCodecFactory));
			chain.addLast("exceutor",new ExecutorFilter());
			
			tcpIoHandler=new TcpIoHandler(adapter);
			acceptor.setHandler(tcpIoHandler);

			boolean isException=false;
			try{
				acceptor.bind(new InetSocketAddress(adapter.getConfig().port));
			}catch(IOException e){
				e.printStackTrace();
				System.out.println("TCP通信模块启动失败！"+(e.getMessage()==null?"":e.getMessage()));
				isException=true;
			}
			if(!isException && adapter.getConfig().showStartInfo!=null && adapter.getConfig().showStartInfo){
				System.out.println("TCP模块成功启动，端口："+adapter.getConfig().port);
			}
			// Called with null whether or not bind succeeded.
			callback.call(null);
		}
	}

	@Override
	public void stop(UnitCallbackInterface callback) throws Exception {
		// Requires a prior start, since start creates the handler and the codec factory.
		tcpIoHandler.stop();
		dataCodecFactory.stop();
		// The adapter's stop callback runs after both flags are set and before the caller's
		// callback.
		adapter.newUnitStopCallback().callback();
		callback.call(null);
	}
	
	/**
	 * Also requires a prior start; clearing both flags lets new sessions through again.
	 */
	public void recover() throws Exception{
		tcpIoHandler.recover();
		dataCodecFactory.recover();
	}
	
}
