/*
 * Singleton unit that publishes one RmiFrameWorkImpl in a new RMI registry on the configured port
 * under the configured context name. setAdapter must run first: it validates the configuration,
 * and start reads it through the stored adapter. State is static, so start does its work at most
 * once per class loader, and the flag stays set even if binding fails.
 */
package com.dy.common.mw.channel.rmi;

import com.dy.common.mw.UnitAdapterInterface;
import com.dy.common.mw.UnitCallbackInterface;
import com.dy.common.mw.UnitInterface;

import java.io.IOException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;

public class RmiUnit implements UnitInterface {
	
	private static RmiUnit instance=new RmiUnit();
	private static boolean started=false;
	private static RmiUnitAdapter adapter;
	private static RmiFrameWork rmiFrm=null;
	
	private RmiUnit(){
	}
	
	public static RmiUnit getInstance(){
		return instance;
	}

	@Override
	public void setAdapter(UnitAdapterInterface adapter) throws Exception {
		if(adapter==null)throw new Exception("Rmi模块适配器对象不能为空！");
		RmiUnit.adapter=(RmiUnitAdapter)adapter;
		RmiConfigVo vo=RmiUnit.adapter.getConfig();
		if(vo==null)throw new Exception("Rmi模块属性配置对象不能为空！");
		if(vo.port==null)throw new Exception("Rmi模块port属性值不能为空！");
		// A context that is null, empty or only whitespace is rejected here, before start tries to
		// bind under it.
		if(vo.context==null||vo.context.trim().equals(""))throw new Exception("Rmi模块context属性值不能为空！");
	}

	@Override
	public void start(UnitCallbackInterface callback) throws Exception {
		if(!started){
			// The flag is set before binding, so a later start call after a failed bind does
			// nothing and isStarted still returns true.
			started=true;
			RmiConfigVo vo=adapter.getConfig();
			boolean isException=false;
			try {
				if(rmiFrm==null)rmiFrm=new RmiFrameWorkImpl(adapter);
				Registry registry=LocateRegistry.createRegistry(vo.port.intValue());
				// The UnicastRemoteObject constructor already exported the object, so it is
				// forcibly unexported and then exported again on an anonymous port.
				UnicastRemoteObject.unexportObject(rmiFrm,true);
				registry.bind(vo.context,UnicastRemoteObject.exportObject(rmiFrm, 0)); 
			} catch (IOException e) {
				e.printStackTrace();
				System.out.println("Rmi通信模块启动失败！");
				isException=true;
			}
			if(!isException&& vo.showStartInfo!=null && vo.showStartInfo.booleanValue()){
				System.out.println("Rmi模块成功启动，端口："+vo.port+"，上下文为："+vo.context);
			}
			// The callback is called with null whether or not binding succeeded.
			callback.call(null);
		}
	}

	@Override
	public void stop(UnitCallbackInterface callback) {
	}
	
	public static boolean isStarted(){
		return started;
	}
	
	public RmiUnitAdapter getAdapter(){
		return adapter;
	}
}
