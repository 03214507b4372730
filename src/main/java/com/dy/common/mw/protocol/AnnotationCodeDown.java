/*
 * Runtime-retained class annotation holding one code string, which defaults to "anyCode", plus an
 * optional array of further codes in ifAny.
 */
package com.dy.common.mw.protocol;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)   // 可用在类上
@Retention(RetentionPolicy.RUNTIME) // 注解会在class字节码文件中存在，在运行时可以通过反射获取到
public @interface AnnotationCodeDown{
	
	String value() default "anyCode";  // 注解值，当只有一个值时，指定个默认值
	
	String[] ifAny() default {};
	
}
