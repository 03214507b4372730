/*
 * Method marker read by DataSourceSingleAspect; an empty value makes that aspect use the
 * spring.datasource.names property instead.
 */
package com.dy.common.multiDataSource;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 单个数据源
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface DataSourceSingle {
    String value() default "";
}
