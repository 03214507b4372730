/*
 * Holds the driver class that AnnotationScan stores under its name+version key.
 */
package com.dy.common.mw.protocol;

/**
 * 
 *	@Description  : 协议驱动注解VO
 */
public class AnnotationDriverVo{
	
	public Class<?> clazz;

	public AnnotationDriverVo(Class<?> clazz) {
		super();
		this.clazz = clazz;
	}
    
	
}
