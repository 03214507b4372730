/*
 * Holds the process-wide protocol registry, with each entry keyed by the protocol name with its
 * version appended, so "abc" and 1 become "abc1". The annotation maps are returned as live objects
 * through the package-level getters, so they can be filled and read elsewhere. Drivers are created
 * lazily from the driver annotation map on first request and kept for reuse.
 */
package com.dy.common.mw.protocol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 协议名称协议版本->实例
 * 协议名称协议版本->注解驱动向量类
 */
public class ProtocolCache {
	private static final HashMap<String, Driver> drivers = new HashMap<>();
	private static final HashMap<String, AnnotationDriverVo> driverMap = new HashMap<>();
	private static final HashMap<String, AnnotationPrefixedDataAvailableVo> prefixedDataAvailableMap = new HashMap<>();
	private static final HashMap<String, AnnotationOnLineVo> onLineMap = new HashMap<>();
	
	/**
	 * Returns the cached driver, or else creates one from the annotated class and caches it.
	 * Returns null when no annotation entry with a class exists for the key.
	 */
	public static Driver getDriver(String protocolName, short  protocolVersion) throws Exception {
		Driver dri = drivers.get(protocolName+protocolVersion);
		if(dri == null) {
			AnnotationDriverVo vo = driverMap.get(protocolName+protocolVersion);
			if(vo != null && vo.clazz != null) {
				dri = (Driver)vo.clazz.getDeclaredConstructor().newInstance();
				drivers.put(protocolName+protocolVersion, dri);
			}
		}
		return dri;
	}
	
	/**
	 * Same as the two-argument form, but takes the already joined key, as ProtocolUnit.start
	 * passes it.
	 */
	public static Driver getDriver(String protocolNameVersion) throws Exception {
		Driver dri = drivers.get(protocolNameVersion);
		if(dri == null) {
			AnnotationDriverVo vo = driverMap.get(protocolNameVersion);
			if(vo != null && vo.clazz != null) {
				dri = (Driver)vo.clazz.getDeclaredConstructor().newInstance();
				drivers.put(protocolNameVersion, dri);
			}
		}
		return dri;
	}
	
	/**
	 * Counts only drivers already created, not all registered protocols.
	 */
	public static int driverCount() {
		if(drivers.size() == 0) return 0;
		else return drivers.size();
	}

	/**
	 * Returns whichever driver HashMap iteration yields first, so with several drivers the choice
	 * is not fixed; returns null when none has been created yet.
	 */
	public static Driver getFirstDriver() {
		Driver dri = null;
		if(drivers.size() > 0) {
			Map.Entry<String, Driver> ent = drivers.entrySet().iterator().next();
			dri = ent.getValue();
		}
		return dri;
	}
	
	/**
	 * Returns a copy of the registered keys, so changing the list does not touch the registry.
	 */
	public static List<String> getProtocolList() {
		return new ArrayList<>(driverMap.keySet());
	}

	protected static HashMap<String, AnnotationDriverVo> getDriverMap() {
		return driverMap;
	}
	protected static HashMap<String, AnnotationPrefixedDataAvailableVo> getPrefixedDataAvailableMap() {
		return prefixedDataAvailableMap;
	}
	protected static HashMap<String, AnnotationOnLineVo> getOnLineMap() {
		return onLineMap;
	}
	
	protected AnnotationDriverVo getAnnotationDriver(String protocolName,  Short protocolVersion) {
		return driverMap.get(protocolName+protocolVersion);
	}
	protected static AnnotationPrefixedDataAvailableVo getAnnotationPrefixedDataAvailable(String protocolName,  Short protocolVersion) {
		return prefixedDataAvailableMap.get(protocolName+protocolVersion);
	}
	protected static AnnotationOnLineVo getAnnotationOnLine(String protocolName,  Short protocolVersion) {
		return onLineMap.get(protocolName+protocolVersion);
	}

}
