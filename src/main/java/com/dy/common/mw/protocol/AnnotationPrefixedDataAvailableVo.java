/*
 * Plain holder built by AnnotationScan for each enabled AnnotationPrefixedDataAvailable class,
 * keyed by protocolName+protocolVersion; every field is public and set once in the constructor,
 * and errorMaxLength is the one value not taken from the annotation.
 */
package com.dy.common.mw.protocol;

/**
 * 
 *	@Description  : 上行数据完整性检查注解VO
 */
public class AnnotationPrefixedDataAvailableVo{
	
	public Class<?> clazz;
	public String protocolName;
	public short protocolVersion;
	public int priority;
	public int onLineDataMinLength; // 上线数据最小长度
	public int headMinLength; // 头部最小长度
	/**
	 * AnnotationScan passes 1280 here for every entry.
	 */
	public int errorMaxLength; // 错误包的最大长度   单位字节
	
	public AnnotationPrefixedDataAvailableVo(Class<?> clazz, String protocolName, short protocolVersion, int priority,
			int onLineDataMinLength, int headMinLength, int errorMaxLength) {
		super();
		this.clazz = clazz;
		this.protocolName = protocolName;
		this.protocolVersion = protocolVersion;
		this.priority = priority;
		this.onLineDataMinLength = onLineDataMinLength;
		this.headMinLength = headMinLength;
		this.errorMaxLength = errorMaxLength;
	}
    
}
