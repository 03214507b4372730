/*
 * Placed on a configuration class, it imports MultiDataSourceBeanDefinitionRegistrar, which builds
 * the configured pools and registers the routing dataSource bean.
 */
package com.dy.common.multiDataSource;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Import(MultiDataSourceBeanDefinitionRegistrar.class)
public @interface EnableMultiDataSource {
}
