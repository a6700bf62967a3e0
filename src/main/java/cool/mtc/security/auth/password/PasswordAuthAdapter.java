/*
 * Adds the username-password login filter when authPassword is enabled. On authPassword.antPattern
 * it reads the JSON body into a PasswordAuthForm, checks it with PasswordAuthTemplate, and answers
 * with the password success or failure handler, which ends the request. The password encoder is
 * the application's own bean when one is available and a delegating encoder otherwise. The i18n
 * handler is optional.
 */
package cool.mtc.security.auth.password;

import com.fasterxml.jackson.databind.ObjectMapper;

import cool.mtc.security.SecurityProperties;
import cool.mtc.security.auth.AuthFilter;
import cool.mtc.security.auth.AuthToken;
import cool.mtc.security.constant.AuthTypeConstant;
import cool.mtc.security.handler.auth.password.PasswordAuthFailureHandler;
import cool.mtc.security.handler.auth.password.PasswordAuthSuccessHandler;
import cool.mtc.security.plugin.jwt.JwtTemplate;
import cool.mtc.security.service.SecurityService;
import cool.mtc.web.component.I18nHandler;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;

import lombok.RequiredArgsConstructor;

import org.springframework.beans.factory.ObjectProvider;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.authentication.AuthenticationServiceException;
import org.springframework.security.config.annotation.SecurityConfigurerAdapter;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.crypto.factory.PasswordEncoderFactories;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.security.web.DefaultSecurityFilterChain;
import org.springframework.security.web.authentication.logout.LogoutFilter;
import org.springframework.security.web.util.matcher.AntPathRequestMatcher;

/**
 * 用户名密码认证配置 <br/>
 * 在 authPassword.antPattern 上读取 JSON 表单 {username, password, verifyCode} 登录 <br/>
 */
@RequiredArgsConstructor(onConstructor = @__(@Autowired))
public class PasswordAuthAdapter extends SecurityConfigurerAdapter<DefaultSecurityFilterChain, HttpSecurity> {

    private final SecurityProperties securityProperties;
    private final SecurityService securityService;
    private final JwtTemplate jwtTemplate;
    /**
     * ObjectProviders keep both beans optional; they are resolved in configure.
     */
    private final ObjectProvider<PasswordEncoder> passwordEncoder;
    private final ObjectProvider<I18nHandler> i18nHandler;

    @Override
    public void configure(HttpSecurity http) {
        SecurityProperties.Auth auth = securityProperties.getAuthPassword();
        // When disabled, no filter is added, and the login path is handled like any other request.
        if (!auth.isEnabled()) {
            return;
        }
        // Without a PasswordEncoder bean, a delegating encoder is created, which understands
        // prefixed passwords such as the example's {noop} ones.
        PasswordAuthTemplate authTemplate = new PasswordAuthTemplate(securityService, passwordEncoder.getIfAvailable(PasswordEncoderFactories::createDelegatingPasswordEncoder));
        // The reader is a static method reference; continueChain false means the success or
        // failure handler writes the whole response.
        http.addFilterBefore(new AuthFilter(new AntPathRequestMatcher(auth.getAntPattern()), AuthTypeConstant.PASSWORD, PasswordAuthAdapter::readToken, authTemplate::authenticate,
                new PasswordAuthSuccessHandler(securityService, jwtTemplate), new PasswordAuthFailureHandler(i18nHandler.getIfAvailable()), false), LogoutFilter.class);
    }

    /**
     * 从 JSON 请求体中读取登录表单
     */
    private static AuthToken readToken(HttpServletRequest request) {
        try {
            // A new ObjectMapper is built for each request and reads the body stream directly into
            // the form.
            return new AuthToken(new ObjectMapper().readValue(request.getInputStream(), PasswordAuthForm.class));
        } catch (IOException e) {
            // Unreadable input, such as the empty body SecurityTest sends, becomes an
            // AuthenticationServiceException, which the filter's base class passes to the failure
            // handler, so it is refused just like a wrong password.
            throw new AuthenticationServiceException("Bad login form", e);
        }
    }
}
