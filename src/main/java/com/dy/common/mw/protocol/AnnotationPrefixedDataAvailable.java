/*
 * Runtime class annotation read by AnnotationScan into an AnnotationPrefixedDataAvailableVo; an
 * enabled class must give a non-blank protocol name, a version other than -1 and a non-zero
 * priority unique among scanned classes.
 */
package com.dy.common.mw.protocol;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 上行数据完整性检查
 *
 */
@Target(ElementType.TYPE)   // 可用在类上
@Retention(RetentionPolicy.RUNTIME) // 注解会在class字节码文件中存在，在运行时可以通过反射获取到
public @interface AnnotationPrefixedDataAvailable{
	
	String protocolName() default "";
	
	short protocolVersion() default -1;
	
	boolean enable() default true;
	
	int priority() default 0;// 优先级，从1开始且连续
	
	int onLineDataMinLength() default 0; // 上线数据最小长度
	
	int headMinLength() default 0;  // 头部最小长度
	
}
