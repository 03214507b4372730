/*
 * Singleton unit that sets up the protocol module. setAdapter must be called first, because it
 * validates the configuration and start uses the adapter it stores. start loads the annotation
 * registry and creates a driver for each registered protocol key. It has each driver scan its
 * codes and gives it the adapter's notify for that key. It then optionally prints the protocol
 * list and calls the callback.
 */
package com.dy.common.mw.protocol;

import com.dy.common.mw.UnitAdapterInterface;
import com.dy.common.mw.UnitCallbackInterface;
import com.dy.common.mw.UnitInterface;

import java.util.Collection;
import java.util.HashMap;

public class ProtocolUnit implements UnitInterface{
	private static final ProtocolUnit instance = new ProtocolUnit();
	//协议模块的配置及回调统一由适配器提供
	public ProtocolUnitAdapter adapter;
	
	private ProtocolUnit() {
	}
	
	public static ProtocolUnit getInstance() {
		return instance;
	}

	@Override
	public void setAdapter(UnitAdapterInterface adapter) throws Exception {
		if (adapter == null)
			throw new Exception("协议模块适配器对象不能为空！");
		this.adapter = (ProtocolUnitAdapter)adapter;
		
		ProtocolConfigVo vo = this.adapter.getConfig();
		if (vo == null)
			throw new Exception("协议模块配置对象不能为空！");
		
		// Only 0 to 4 are accepted; any other value stops setup here.
		if((vo.centerAddr < 0) || (vo.centerAddr > 4)) throw new Exception("协议模块配置对象属性中心地址只能是0、1、2、3、4 ！");
	}

	/*加载注解，为每个协议创建驱动并设置终端信息通知*/
	@Override
	public void start(UnitCallbackInterface callback) throws Exception {
		//1)提前加载注解
		AnnotationScan.getIntance();

		// Read only after AnnotationScan.getIntance() has run.
		HashMap<String, AnnotationDriverVo> drivers = ProtocolCache.getDriverMap();
		Collection<String> keys = drivers.keySet();
		StringBuilder totalProtocols = new StringBuilder();
		//2)创建驱动
		for(String protocolNameVersion : keys) {
			// The separator goes only between keys, giving "a1，b2" for two protocols.
			if(!totalProtocols.isEmpty()) totalProtocols.append("，");
			totalProtocols.append(protocolNameVersion);
			Driver dri = ProtocolCache.getDriver(protocolNameVersion);
			// A key whose annotation has no class yields no driver and is skipped, though it still
			// appears in the printed list.
			if(dri != null) {
				dri.scanAnnotationCode();
				dri.setNotify(adapter.getSingleRtuInfoNotify(protocolNameVersion));
			}
		}
		if(adapter.getConfig().showStartInfo)
			System.out.println("协议模块成功启动，支持的协议："+totalProtocols);
		// Called with null once every driver has been set up.
		callback.call(null);
	}
	
	public boolean isOnlyOneProtocol() {
		HashMap<String, AnnotationDriverVo> drivers = ProtocolCache.getDriverMap();
		
		return drivers.size() == 1;
	}

	@Override
	public void stop(UnitCallbackInterface callback) {
		
	}

}
