/*
 * Registers the library's security beans: the web security configuration, JWT support, result
 * handlers, logout, access-denied and entry-point handling, and the three login adapters for JWT,
 * password and custom login. It is ordered before Spring Boot's own servlet security
 * auto-configuration. It binds SecurityProperties, which each adapter reads to decide whether to
 * add its filter.
 */
package cool.mtc.security;

import cool.mtc.security.auth.custom.CustomAuthAdapter;
import cool.mtc.security.auth.jwt.JwtAuthAdapter;
import cool.mtc.security.auth.password.PasswordAuthAdapter;
import cool.mtc.security.config.WebSecurityConfigurer;
import cool.mtc.security.handler.HandlerConfig;
import cool.mtc.security.handler.deny.AccessDeniedHandler;
import cool.mtc.security.handler.deny.AuthenticationEntryPoint;
import cool.mtc.security.logout.LogoutTemplate;
import cool.mtc.security.plugin.jwt.JwtConfig;
import cool.mtc.security.service.SecurityService;
import cool.mtc.security.service.impl.DefaultSecurityServiceImpl;

import org.springframework.boot.autoconfigure.AutoConfigureBefore;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;

/**
 * 自动配置 <br/>
 * 应用引入依赖即启用，先于 Spring Boot 自带的安全配置 <br/>
 */
@Configuration
@AutoConfigureBefore(org.springframework.boot.autoconfigure.security.servlet.SecurityAutoConfiguration.class)
@EnableConfigurationProperties(SecurityProperties.class)
@Import({WebSecurityConfigurer.class, JwtConfig.class, HandlerConfig.class, LogoutTemplate.class, AccessDeniedHandler.class, AuthenticationEntryPoint.class,
        JwtAuthAdapter.class, PasswordAuthAdapter.class, CustomAuthAdapter.class})
public class SecurityAutoConfiguration {

    /**
     * 应用没有实现 SecurityService 时的默认实现
     */
    @Bean
    @ConditionalOnMissingBean
    public SecurityService securityService() {
        // @ConditionalOnMissingBean makes this a fallback: an application bean of type
        // SecurityService, such as ExampleSecurityService, keeps this default from being created.
        return new DefaultSecurityServiceImpl();
    }
}
