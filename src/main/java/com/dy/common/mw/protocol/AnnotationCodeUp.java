/*
 * Mirrors AnnotationCodeDown member for member: a runtime-retained class annotation with one code
 * string, defaulting to "anyCode", and an optional ifAny array.
 */
package com.dy.common.mw.protocol;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 上行功能码注解
 */
@Target(ElementType.TYPE)   // 可用在类上
@Retention(RetentionPolicy.RUNTIME) // 注解会在class字节码文件中存在，在运行时可以通过反射获取到
public @interface AnnotationCodeUp{
	
	String value() default "anyCode";  // 注解值，当只有一个值时，指定个默认值
	
	String[] ifAny() default {};
	
}
