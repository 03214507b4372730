/*
 * Registers one default-constructed RestTemplate as a Spring bean so other components can have it
 * injected.
 */
package com.dy.common.springUtil;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.client.RestTemplate;

@Configuration
public class RestTemplateConfiguration {
    @Bean
    public RestTemplate restTemplate() {
        return new RestTemplate();
    }
}
