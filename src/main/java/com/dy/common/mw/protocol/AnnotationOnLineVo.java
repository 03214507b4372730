/*
 * Plain holder for one enabled AnnotationOnLine class and its annotation values; AnnotationScan
 * builds one per class and keys it by protocolName+protocolVersion.
 */
package com.dy.common.mw.protocol;

/**
 * 
 *	@Description  : 上线数据分析 注解VO
 */
public class AnnotationOnLineVo{
	
	public Class<?> clazz;
	public String protocolName;
	public short protocolVersion;
	public int priority;
	
	public AnnotationOnLineVo(Class<?> clazz, String protocolName, short protocolVersion, int priority) {
		super();
		this.clazz = clazz;
		this.protocolName = protocolName;
		this.protocolVersion = protocolVersion;
		this.priority = priority;
	}
	
    
}
