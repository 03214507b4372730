/*
 * Servlet filter that puts every request onto one data source named by the filter's dataSourceName
 * init parameter, for use during development.
 */
package com.dy.common.webFilter;

import com.dy.common.multiDataSource.DataSourceContext;

import jakarta.servlet.Filter;
import jakarta.servlet.FilterChain;
import jakarta.servlet.FilterConfig;
import jakarta.servlet.ServletException;
import jakarta.servlet.ServletRequest;
import jakarta.servlet.ServletResponse;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *@功能说明：开发阶段，设置数据源名称为开发库
 */
public class DevOfDataSourceNameSetFilter implements Filter {
    private static final Logger log = LoggerFactory.getLogger(DevOfDataSourceNameSetFilter.class);
    private String devOfDataSourceName;

    @Override
    public void init(FilterConfig filterConfig) throws ServletException {
        // Read once at init; a missing parameter leaves the field null, and that null is what each
        // request passes on.
        devOfDataSourceName = filterConfig.getInitParameter("dataSourceName");
        log.info("开发阶段，设置数据源名称为:"+devOfDataSourceName);

    }

    @Override
    public void doFilter(ServletRequest servletRequest, ServletResponse servletResponse, FilterChain filterChain) throws IOException, ServletException {
        log.info("开发阶段，设置数据源名称为:"+devOfDataSourceName);
        // Set before the chain continues so that code further down handles the request with this
        // data source.
        DataSourceContext.set(devOfDataSourceName);
        filterChain.doFilter(servletRequest, servletResponse);
    }

    @Override
    public void destroy() {

    }
}
