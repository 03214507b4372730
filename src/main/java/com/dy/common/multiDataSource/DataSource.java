/*
 * Method marker carrying a data source name, kept at runtime so it can be read reflectively; empty
 * by default.
 */
package com.dy.common.multiDataSource;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标识数据源
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface DataSource {
    String value() default "";
}
