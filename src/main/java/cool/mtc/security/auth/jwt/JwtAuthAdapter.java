/*
 * Adds the filter that authenticates requests carrying an Authorization header on
 * authJwt.antPattern paths. The header becomes a JwtAuthForm, JwtAuthTemplate parses it and checks
 * the allow list, and on success the request continues to its controller. The success handler acts
 * only on a token the template flagged as expired; SettingsTest expects a renewed token back in
 * that case. Failures go to JwtAuthFailureHandler with the way "JWT".
 */
package cool.mtc.security.auth.jwt;

import cool.mtc.security.SecurityProperties;
import cool.mtc.security.auth.AuthFilter;
import cool.mtc.security.auth.AuthToken;
import cool.mtc.security.handler.auth.AuthSuccessHandler;
import cool.mtc.security.handler.auth.jwt.JwtAuthFailureHandler;
import cool.mtc.security.plugin.jwt.JwtTemplate;
import cool.mtc.security.service.SecurityService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import lombok.RequiredArgsConstructor;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.security.config.annotation.SecurityConfigurerAdapter;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.core.Authentication;
import org.springframework.security.web.DefaultSecurityFilterChain;
import org.springframework.security.web.authentication.logout.LogoutFilter;
import org.springframework.security.web.util.matcher.AndRequestMatcher;
import org.springframework.security.web.util.matcher.AntPathRequestMatcher;
import org.springframework.security.web.util.matcher.RequestHeaderRequestMatcher;

/**
 * JWT 认证配置 <br/>
 * 带 Token 的 authJwt.antPattern 请求在登出之前认证，过期但在最终有效时长内的 Token 续签 <br/>
 */
@RequiredArgsConstructor(onConstructor = @__(@Autowired))
public class JwtAuthAdapter extends SecurityConfigurerAdapter<DefaultSecurityFilterChain, HttpSecurity> {

    private final SecurityProperties securityProperties;
    private final SecurityService securityService;
    private final JwtTemplate jwtTemplate;
    private final JwtAuthFailureHandler jwtAuthFailureHandler;

    @Override
    public void configure(HttpSecurity http) {
        SecurityProperties.Auth auth = securityProperties.getAuthJwt();
        if (!auth.isEnabled()) {
            return;
        }
        // A fresh provider for each configure call, wired to the template before the filter can
        // use it.
        JwtAuthProvider jwtAuthProvider = new JwtAuthProvider();
        jwtAuthProvider.setAuthTemplate(new JwtAuthTemplate(securityService, jwtTemplate));
        AuthSuccessHandler renewHandler = new AuthSuccessHandler(securityService, jwtTemplate) {
            @Override
            public void onAuthenticationSuccess(HttpServletRequest request, HttpServletResponse response, Authentication authentication) {
                // An unexpired token leaves the response unchanged, so SecurityTest.jwtAccess
                // expects no Authorization header back. The cast relies on the reader below
                // building the form with JwtAuthForm.transForm.
                if (((JwtAuthForm) ((AuthToken) authentication).getForm()).isExpired()) {
                    success(authentication, false);
                }
            }
        };
        // Requests without an Authorization header skip this filter, so they stay unauthenticated
        // and are left to the access rules. Requests with one are checked here, before
        // LogoutFilter, so a logout request already knows its user. continueChain true lets them
        // reach the controller.
        http.addFilterBefore(new AuthFilter(new AndRequestMatcher(new AntPathRequestMatcher(auth.getAntPattern()), new RequestHeaderRequestMatcher(HttpHeaders.AUTHORIZATION)),
                "JWT", request -> new JwtAuthToken(JwtAuthForm.transForm(request)), jwtAuthProvider::authenticate, renewHandler, jwtAuthFailureHandler, true), LogoutFilter.class);
    }
}
