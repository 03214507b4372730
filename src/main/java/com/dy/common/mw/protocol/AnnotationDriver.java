/*
 * Marks a protocol driver class; AnnotationScan skips classes with enable false and rejects an
 * enabled class whose name is blank or whose version is left at -1.
 */
package com.dy.common.mw.protocol;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 *
 * 	协议驱动
 *
 */
@Target(ElementType.TYPE)   // 可用在类上
@Retention(RetentionPolicy.RUNTIME) // 注解会在class字节码文件中存在，在运行时可以通过反射获取到
public @interface AnnotationDriver{
	
    String name() default ""; 	// 程序中将以  协议名+版本号 确定唯一

    short version() default -1;

    boolean enable() default true;
    
}
