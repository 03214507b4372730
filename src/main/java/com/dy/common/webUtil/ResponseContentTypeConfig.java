/*
 * Makes JSON the media type that Spring MVC falls back to when a request names no specific type it
 * accepts.
 */
package com.dy.common.webUtil;

import org.springframework.context.annotation.Configuration;
import org.springframework.http.MediaType;
import org.springframework.web.servlet.config.annotation.ContentNegotiationConfigurer;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * 为避免系统选择不正确返回结果的媒体类型，在全局设置中添加如下设置，
 *   如果不需要返回json格式数据，在Controller的方法上添加消息转换器。
 */
@Configuration
public class ResponseContentTypeConfig implements WebMvcConfigurer {
    @Override
    public void configureContentNegotiation(ContentNegotiationConfigurer configurer) {
        configurer.defaultContentType(MediaType.APPLICATION_JSON);
    }
}
