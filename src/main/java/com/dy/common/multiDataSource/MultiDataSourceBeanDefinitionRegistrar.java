/*
 * Reads spring.datasource.names, builds one Druid pool per listed name from the properties under
 * spring.datasource.<name>., and registers one routing bean named dataSource over those pools.
 * Spring calls setEnvironment before registerBeanDefinitions, so the pool map and the default are
 * filled by the time the bean definition is written; registerBeanDefinitions only copies those
 * fields into it. A pool that fails to build aborts startup with a RuntimeException.
 */
package com.dy.common.multiDataSource;

import com.alibaba.druid.pool.DruidDataSource;
import com.alibaba.druid.pool.DruidDataSourceFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.MutablePropertyValues;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.beans.factory.support.GenericBeanDefinition;
import org.springframework.context.EnvironmentAware;
import org.springframework.context.annotation.ImportBeanDefinitionRegistrar;
import org.springframework.core.env.Environment;
import org.springframework.core.env.MapPropertySource;
import org.springframework.core.env.StandardEnvironment;
import org.springframework.core.type.AnnotationMetadata;

/**
 * 多数据源初始化
 *
 * 作用一：
 *  从配置文件中提取配置初始化数据源
 * 作用二：
 *  按照实现ImportBeanDefinitionRegistrar的约定，registerBeanDefinitions实现影响bean定义，利用它新增dataSource的bean，
 *  该bean继承AbstractRoutingDataSource，达到使用字符串作为key获取多数据源的目的
 * */
public class MultiDataSourceBeanDefinitionRegistrar implements ImportBeanDefinitionRegistrar, EnvironmentAware {
    final private static Logger log = LoggerFactory.getLogger(MultiDataSourceBeanDefinitionRegistrar.class);
    /**
     * 存放DataSource的变量,用于构造多数据源对象
     * 第一个创建成功的数据源作为默认数据源
     * dataSourcesMap key："数据源名", val："数据源"
     */
    private javax.sql.DataSource defaultDataSource;
    /**
     * Keyed by the trimmed name from spring.datasource.names; these keys are the lookup keys
     * MultiDataSource matches against the value in DataSourceContext.
     */
    private Map<String, javax.sql.DataSource> dataSourcesMap = new HashMap<>();

    @Override
    public void setEnvironment(Environment environment) {
        String dsNames = environment.getProperty("spring.datasource.names");
        // Names are comma separated, e.g. "main, log" yields "main" and "log" after trimming.
        for (String dsName : dsNames.split(",")) {
            dsName = dsName.trim();
            try {
                String keyNames = "spring.datasource." + dsName;
                Properties properties = new Properties();
                ((StandardEnvironment) environment).getPropertySources().stream().forEach(propertySource -> {
                    if (propertySource instanceof MapPropertySource mps) {
                        Set<String> keys = mps.getSource().keySet();
                        for (String key : keys) {
                            if (key.startsWith(keyNames)) {
                                // Strips the prefix, so spring.datasource.main.url becomes url,
                                // the key the Druid factory reads; putIfAbsent keeps the value
                                // from the first property source visited, which is the one of
                                // highest precedence.
                                properties.putIfAbsent(key.replace(keyNames +".", ""), String.valueOf(mps.getProperty(key)));
                            }
                        }
                    }
                });
                //Druid方式
                DruidDataSource dataSource = (DruidDataSource) DruidDataSourceFactory.createDataSource(properties);
                // The first source created becomes the default; a source that fails to build stops
                // startup, so calls routed to it never fall back to the default.
                if (dataSourcesMap.size() == 0) {
                    defaultDataSource = dataSource;
                }
                // A repeated name replaces the earlier pool in the map, while the default keeps
                // the first pool built.
                dataSourcesMap.put(dsName, dataSource);
            } catch (Exception e) {
                log.error("创建数据源" + dsName + "异常",e);
                throw new RuntimeException("创建数据源" + dsName + "异常", e);
            }
        }
    }

    @Override
    public void registerBeanDefinitions(AnnotationMetadata importingClassMetadata, BeanDefinitionRegistry registry) {
        Map<Object, Object> targetDataSources = new HashMap<>();
        // Copied into an Object-keyed map because that is the type the targetDataSources property
        // of AbstractRoutingDataSource takes.
        targetDataSources.putAll(dataSourcesMap);
        //创建DataSource
        GenericBeanDefinition beanDefinition = new GenericBeanDefinition();
        beanDefinition.setBeanClass(MultiDataSource.class);
        beanDefinition.setSynthetic(true);
        MutablePropertyValues mpv = beanDefinition.getPropertyValues();
        // The routing bean uses this pool when the current key is null or matches no entry, e.g. a
        // call made with no key set.
        mpv.addPropertyValue("defaultTargetDataSource", defaultDataSource);
        mpv.addPropertyValue("targetDataSources", targetDataSources);
        // Under the name dataSource, this routing bean is what other beans get when they ask for
        // the data source by that name.
        registry.registerBeanDefinition("dataSource", beanDefinition);
    }
}
