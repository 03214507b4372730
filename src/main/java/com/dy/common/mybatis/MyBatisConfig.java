/*
 * Spring configuration that, once beans are injected, adds custom interceptors to every
 * SqlSessionFactory in the context and exposes a MyBatis-Plus pagination interceptor bean.
 */
package com.dy.common.mybatis;

import com.baomidou.mybatisplus.extension.plugins.inner.PaginationInnerInterceptor;

import jakarta.annotation.PostConstruct;

import java.util.List;

import org.apache.ibatis.session.SqlSessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * MyBatis配置
 *
 * 分页插件配置
 * 主键生成器
 * SQL打印拦截器
 *
 */
@Configuration
public class MyBatisConfig {

    @Autowired
    private List<SqlSessionFactory> sqlSessionFactoryList;

    /**
     * The placeholder has no default, so the property must be defined for the context to start.
     */
    @Value("${mybatis-plus.configuration.print-sql}")
    private boolean printSql;

    /**
     * Runs after injection, so the list is already filled; each factory receives its own new
     * interceptor objects.
     */
    @PostConstruct
    public void addMyInterceptor() {
        for (SqlSessionFactory sqlSessionFactory : sqlSessionFactoryList) {
            sqlSessionFactory.getConfiguration().addInterceptor(new AutoGenerateIdInterceptor());
            sqlSessionFactory.getConfiguration().addInterceptor(new PrintExceptionSqlInterceptor());
            // SQL printing is added only when printSql is true, while the key and exception
            // interceptors are always added.
            if (printSql) {
                sqlSessionFactory.getConfiguration().addInterceptor(new PrintSqlInterceptor());
            }
        }
    }

    /**
     * 分页插件
     */
    @Bean
    public PaginationInnerInterceptor paginationInnerInterceptor() {
        return new PaginationInnerInterceptor();
    }
}
