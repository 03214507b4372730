/*
 * Runtime class annotation that AnnotationScan reads into an AnnotationOnLineVo; an enabled class
 * needs a non-blank protocol name, a version other than -1 and a non-zero priority.
 */
package com.dy.common.mw.protocol;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 上线数据分析 
 */
@Target(ElementType.TYPE)   // 可用在类上
@Retention(RetentionPolicy.RUNTIME) // 注解会在class字节码文件中存在，在运行时可以通过反射获取到
public @interface AnnotationOnLine{
	
	String protocolName() default "";
	
	short protocolVersion() default -1;
	
	boolean enable() default true;
	
	int priority() default 0;// 优先级，从1开始且连续
}
