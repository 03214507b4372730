/*
 * Spring Boot entry point for the web example. Bean scanning also covers com.dy.common, so its
 * aspects, filters and configuration join this application. The beans set up MyBatis with a
 * multi-data-source transaction factory, field auto-fill and pagination. They also pass
 * configuration file names and an id suffix to servlet listeners through context init parameters.
 * A filter for /item/dev supplies a data-source name there.
 */
package com.dy.example.web;

import com.baomidou.mybatisplus.autoconfigure.SqlSessionFactoryBeanCustomizer;
import com.baomidou.mybatisplus.extension.plugins.MybatisPlusInterceptor;
import com.baomidou.mybatisplus.extension.plugins.inner.PaginationInnerInterceptor;
import com.dy.common.multiDataSource.EnableMultiDataSource;
import com.dy.common.multiDataSource.MetaObjectHandler;
import com.dy.common.multiDataSource.MultiDataSourceTransactionFactory;
import com.dy.common.webFilter.DevOfDataSourceNameSetFilter;
import com.dy.common.webListener.ConfigListener;
import com.dy.common.webListener.GenerateIdSetSuffixListener;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.web.servlet.FilterRegistrationBean;
import org.springframework.boot.web.servlet.ServletContextInitializer;
import org.springframework.boot.web.servlet.ServletListenerRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Lazy;

/**
 * web部件示例：扫描com.dy.common，多数据源，MyBatis-Plus，单点登录切面
 */
@SpringBootApplication(scanBasePackages = {"com.dy.common", "com.dy.example.web"})
@EnableMultiDataSource
@MapperScan("com.dy.example.web")
public class WebApp {

    public static void main(String[] args) {
        // Blocks until the embedded server stops.
        SpringApplication.run(WebApp.class, args);
    }

    /** 字段自动填充 */
    @Bean
    public MetaObjectHandler metaObjectHandler() {
        // Registered as a bean so MyBatis-Plus can use it for field auto-fill.
        return new MetaObjectHandler();
    }

    /** MyBatis事务使用多数据源事务 */
    @Bean
    public SqlSessionFactoryBeanCustomizer multiDataSourceTransaction() {
        // Swaps only the transaction factory and leaves the rest of the session factory settings
        // alone.
        return factoryBean -> factoryBean.setTransactionFactory(new MultiDataSourceTransactionFactory());
    }

    /** 分页插件：MyBatisConfig在SqlSessionFactory建成后才创建，因此延迟取用其分页插件 */
    @Bean
    public MybatisPlusInterceptor mybatisPlusInterceptor(@Lazy PaginationInnerInterceptor paginationInnerInterceptor) {
        // @Lazy injects a proxy, so the real pagination interceptor is looked up on first use
        // rather than while this bean is built.
        MybatisPlusInterceptor interceptor = new MybatisPlusInterceptor();
        interceptor.addInnerInterceptor(paginationInnerInterceptor);
        return interceptor;
    }

    /** 上下文参数：配置文件名与ID后缀 */
    @Bean
    public ServletContextInitializer contextParams(@Value("${web.configFileNames}") String configFileNames, @Value("${web.idSuffix}") String idSuffix) {
        // The init parameters are set while the servlet context starts, ahead of the listeners'
        // context-initialized callbacks.
        return servletContext -> {
            // The web.configFileNames and web.idSuffix properties have no default, so startup
            // fails if either is missing.
            servletContext.setInitParameter(ConfigListener.CONFIGFILENAMES, configFileNames);
            servletContext.setInitParameter(GenerateIdSetSuffixListener.IdSuffix, idSuffix);
        };
    }

    @Bean
    public ServletListenerRegistrationBean<ConfigListener> configListener() {
        // Both listeners are registered separately so each gets the servlet context that holds the
        // init parameters above.
        return new ServletListenerRegistrationBean<>(new ConfigListener());
    }

    @Bean
    public ServletListenerRegistrationBean<GenerateIdSetSuffixListener> generateIdSetSuffixListener() {
        return new ServletListenerRegistrationBean<>(new GenerateIdSetSuffixListener());
    }

    /** 开发阶段设置数据源，只用于/item/dev，其余请求的数据源由单点登录切面设置 */
    @Bean
    public FilterRegistrationBean<DevOfDataSourceNameSetFilter> devOfDataSourceNameSetFilter(@Value("${web.devDataSourceName}") String dataSourceName) {
        FilterRegistrationBean<DevOfDataSourceNameSetFilter> bean = new FilterRegistrationBean<>(new DevOfDataSourceNameSetFilter());
        // The filter is bound to this single URL, so no other request passes through it.
        bean.addUrlPatterns("/item/dev");
        // Passes the web.devDataSourceName property to the filter as its dataSourceName init
        // parameter.
        bean.addInitParameter("dataSourceName", dataSourceName);
        return bean;
    }
}
