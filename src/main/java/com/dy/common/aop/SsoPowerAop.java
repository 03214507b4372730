/*
 * Marks methods for SsoPowerAspect; value, or power when value is blank, names the required code,
 * and ifAllPower/ifAnyPower list codes sent to the check service.
 */
package com.dy.common.aop;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * AOP注解识别类
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
@Inherited
public @interface SsoPowerAop {
	// 权限码，"-1" 表示不需要权限码
	String value() default "";
	String power() default "";
	String[] ifAllPower() default "";
	String[] ifAnyPower() default "";
}
