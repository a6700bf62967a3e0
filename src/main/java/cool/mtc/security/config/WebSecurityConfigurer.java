/*
 * Builds the Spring Security setup for a stateless, token-based API: CSRF off, no session, CORS
 * from properties, then the JWT, password and custom authentication adapters applied in that
 * order. Only the configured auth patterns require authentication, and logout, unauthenticated and
 * denied requests go to the injected handlers. On the WebSecurity side, security can be switched
 * off so every request is ignored, or only the configured ignore patterns are. Last, the
 * SecurityConfigurerSupport bean gets the HttpSecurity to add its own rules; a do-nothing default
 * is registered only when no other bean of that type exists.
 */
package cool.mtc.security.config;

import cool.mtc.security.SecurityProperties;
import cool.mtc.security.auth.custom.CustomAuthAdapter;
import cool.mtc.security.auth.jwt.JwtAuthAdapter;
import cool.mtc.security.auth.password.PasswordAuthAdapter;
import cool.mtc.security.handler.deny.AccessDeniedHandler;
import cool.mtc.security.handler.deny.AuthenticationEntryPoint;
import cool.mtc.security.handler.logout.LogoutHandler;
import cool.mtc.security.handler.logout.LogoutSuccessHandler;

import lombok.RequiredArgsConstructor;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.annotation.web.builders.WebSecurity;
import org.springframework.security.config.annotation.web.configuration.WebSecurityConfigurerAdapter;
import org.springframework.security.config.http.SessionCreationPolicy;

@Configuration
@RequiredArgsConstructor(onConstructor = @__(@Autowired))
public class WebSecurityConfigurer extends WebSecurityConfigurerAdapter {

    /**
     * Supplies the CORS switch, auth patterns, logout URL, enabled flag and ignore patterns read
     * below.
     */
    private final SecurityProperties securityProperties;
    private final LogoutHandler logoutHandler;
    private final LogoutSuccessHandler logoutSuccessHandler;
    private final AuthenticationEntryPoint authenticationEntryPoint;
    private final AccessDeniedHandler accessDeniedHandler;

    /**
     * Each adapter is applied to HttpSecurity with http.apply in configure.
     */
    private final PasswordAuthAdapter passwordAuthAdapter;
    private final CustomAuthAdapter customAuthAdapter;
    private final JwtAuthAdapter jwtAuthAdapter;
    /**
     * Only the authAntPatterns get an authenticated rule here; other paths get no rule from this
     * method. Logout keeps the authentication in the security context, so the logout handlers can
     * still read the user.
     */
    @Override
    protected void configure(HttpSecurity http) throws Exception {
        // 关闭CSRF
        http.csrf().disable();
        // 不使用 Session：每个请求由 Token 及其白名单认证
        http.sessionManagement().sessionCreationPolicy(SessionCreationPolicy.STATELESS);
        // 开启或关闭跨域支持
        if (securityProperties.isCors()) {
            http.cors();
        } else {
            http.cors().disable();
        }
        // 配置自定义认证方式
        http.apply(jwtAuthAdapter);
        http.apply(passwordAuthAdapter);
        http.apply(customAuthAdapter);
        // 配置认证URL
        http.authorizeRequests()
                .antMatchers(securityProperties.getAuthAntPatterns()).
                authenticated();
        // 配置登出
        http.logout()
                .clearAuthentication(false)
                .logoutUrl(securityProperties.getLogoutUrl())
                .addLogoutHandler(logoutHandler)
                .logoutSuccessHandler(logoutSuccessHandler);
        // 配置拒绝访问的默认规则
        http.exceptionHandling().authenticationEntryPoint(authenticationEntryPoint).accessDeniedHandler(accessDeniedHandler);

        // Runs after every rule above, so the extension can add to or override them. A lookup by
        // type fails if the context holds no such bean or more than one.
        getApplicationContext().getBean(SecurityConfigurerSupport.class).configure(http);
    }

    @Override
    public void configure(WebSecurity web) {
        // 关闭权限校验时忽略所有请求
        if (!securityProperties.isEnabled()) {
            // Ignored requests skip the security filter chain, so none of the rules from
            // configure(HttpSecurity) reach any request.
            web.ignoring().anyRequest();
            return;
        }
        // getIgnoreAuthAntPatterns must not be null; an empty array skips ignoring entirely.
        if (securityProperties.getIgnoreAuthAntPatterns().length > 0) {
            // Matching paths bypass the filter chain entirely, so no authentication adapter runs
            // for them.
            web.ignoring().antMatchers(securityProperties.getIgnoreAuthAntPatterns());
        }
    }

    /**
     * 注入自定义配置，解决拓展性问题
     * @return
     */
    @Bean
    @ConditionalOnMissingBean
    public SecurityConfigurerSupport securityConfigurer() {
        // Conditional on no other SecurityConfigurerSupport bean, so the lookup in configure finds
        // this one only as a fallback.
        return new DefaultSecurityConfigurer();
    }
}
