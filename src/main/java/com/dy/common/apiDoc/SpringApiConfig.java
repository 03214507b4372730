/*
 * Builds the OpenAPI metadata that springdoc serves, taking title, description, version and
 * license name from springdoc.web.* properties that Spring injects into the fields before the bean
 * method runs.
 */
package com.dy.common.apiDoc;

import io.swagger.v3.oas.models.OpenAPI;
import io.swagger.v3.oas.models.info.Info;
import io.swagger.v3.oas.models.info.License;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class SpringApiConfig {
    /**
     * Each placeholder has no default, so startup fails if any of the four properties is missing.
     */
    @Value("${springdoc.web.title}")
    public String title;
    @Value("${springdoc.web.description}")
    public String description;
    @Value("${springdoc.web.version}")
    public String version;
    @Value("${springdoc.web.license-name}")
    public String licenseName;

    @Bean
    public OpenAPI springDocOpenAPI() {
        OpenAPI openAPI = new OpenAPI().info(new Info().title(title)
                .description(description).version(version)
                .license(new License().name(licenseName)));

        return openAPI;
    }
}
