package cool.mtc.security.config;

import cool.mtc.security.SecurityProperties;
import cool.mtc.security.auth.jwt.JwtAuthAdapter;
import cool.mtc.security.auth.password.PasswordAuthAdapter;
import cool.mtc.security.handler.deny.AccessDeniedHandler;
import cool.mtc.security.handler.deny.AuthenticationEntryPoint;
import cool.mtc.security.handler.logout.LogoutHandler;
import cool.mtc.security.handler.logout.LogoutSuccessHandler;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.annotation.web.builders.WebSecurity;
import org.springframework.security.config.annotation.web.configuration.WebSecurityConfigurerAdapter;
import org.springframework.security.config.annotation.web.configurers.ExpressionUrlAuthorizationConfigurer;

/**
 * Security 配置管理 <br/>
 * 与 WebSecurityConfigurer 同时被扫描到时不生效；Bean 名不与其 securityConfigurer() 重名 <br/>
 */
@Configuration("securityConfigurerAdapter")
@ConditionalOnMissingBean(WebSecurityConfigurer.class)
public class SecurityConfigurer extends WebSecurityConfigurerAdapter {

    private final SecurityProperties securityProperties;

    private final LogoutHandler logoutHandler;

    private final LogoutSuccessHandler logoutSuccessHandler;

    private final AuthenticationEntryPoint authenticationEntryPoint;

    private final AccessDeniedHandler accessDeniedHandler;

    private final PasswordAuthAdapter passwordAuthAdapter;

    private final JwtAuthAdapter jwtAuthAdapter;

    @Autowired
    public SecurityConfigurer(SecurityProperties securityProperties, LogoutHandler logoutHandler, LogoutSuccessHandler logoutSuccessHandler, AuthenticationEntryPoint authenticationEntryPoint, AccessDeniedHandler accessDeniedHandler, PasswordAuthAdapter passwordAuthAdapter, JwtAuthAdapter jwtAuthAdapter) {
        this.securityProperties = securityProperties;
        this.logoutHandler = logoutHandler;
        this.logoutSuccessHandler = logoutSuccessHandler;
        this.authenticationEntryPoint = authenticationEntryPoint;
        this.accessDeniedHandler = accessDeniedHandler;
        this.passwordAuthAdapter = passwordAuthAdapter;
        this.jwtAuthAdapter = jwtAuthAdapter;
    }

    /**
     * 基本配置接口拦截
     *
     * @param http 需要安全保护的请求安全配置类
     */
    @Override
    protected void configure(HttpSecurity http) throws Exception {
        // 关闭 CSRF 防护
        http.csrf().disable();

        // 跨域访问配置
        if (securityProperties.isCors()) {
            // 设置支持跨域访问
            http.cors();
        } else {
            // CORS is turned off explicitly when the property is false, so no CORS filter is added
            // to the chain.
            http.cors().disable();
        }

        // 添加验证方案
        http.apply(passwordAuthAdapter);
        // Both adapters are applied to the same HttpSecurity, so password login and JWT
        // authentication share one filter chain.
        http.apply(jwtAuthAdapter);

        // Only the paths from getAuthAntPatterns() require authentication; no anyRequest() rule follows,
        // so any other request reaches its handler without a login.
        ExpressionUrlAuthorizationConfigurer<HttpSecurity>.ExpressionInterceptUrlRegistry httpRequests =
                http.authorizeRequests();

        // 需要认证的接口
        httpRequests.antMatchers(securityProperties.getAuthAntPatterns()).authenticated();

        // 登出配置
        http.logout()
                // 登出接口
                .logoutUrl(securityProperties.getLogoutUrl())
                .addLogoutHandler(logoutHandler)
                // 登出成功后的处理
                .logoutSuccessHandler(logoutSuccessHandler);

        // 异常处理配置
        http.exceptionHandling()
                // 认证异常处理
                .authenticationEntryPoint(authenticationEntryPoint)
                // 授权异常处理
                .accessDeniedHandler(accessDeniedHandler);
    }

    /**
     * 使用 spring security 忽略请求资源
     *
     * @param web 该对象提供了spring security的各种配置
     */
    @Override
    public void configure(WebSecurity web) {
        // Ignored paths skip the whole security filter chain, so neither the JWT filter, the entry
        // point nor the access-denied handler runs for them. They are registered only when at
        // least one pattern is configured, and getIgnoreAuthAntPatterns() must not return null or this line
        // throws.
        if (securityProperties.getIgnoreAuthAntPatterns().length > 0) {
            web.ignoring().antMatchers(securityProperties.getIgnoreAuthAntPatterns());
        }
    }
}
