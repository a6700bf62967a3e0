/*
 * Adds the custom login filter when authCustom is enabled. The filter matches
 * authCustom.antPattern, asks the SecurityService for the application's form, authenticates it
 * through CustomAuthTemplate, and answers with the custom success or failure handler. With the
 * setting off it adds nothing, and the path falls through to normal request handling.
 */
package cool.mtc.security.auth.custom;

import cool.mtc.security.SecurityProperties;
import cool.mtc.security.auth.AuthFilter;
import cool.mtc.security.auth.AuthToken;
import cool.mtc.security.constant.AuthTypeConstant;
import cool.mtc.security.handler.auth.custom.CustomAuthFailureHandler;
import cool.mtc.security.handler.auth.custom.CustomAuthSuccessHandler;
import cool.mtc.security.plugin.jwt.JwtTemplate;
import cool.mtc.security.service.SecurityService;
import cool.mtc.web.component.I18nHandler;

import lombok.RequiredArgsConstructor;

import org.springframework.beans.factory.ObjectProvider;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.config.annotation.SecurityConfigurerAdapter;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.web.DefaultSecurityFilterChain;
import org.springframework.security.web.authentication.logout.LogoutFilter;
import org.springframework.security.web.util.matcher.AntPathRequestMatcher;

/**
 * 自定义登录配置 <br/>
 * authCustom.enabled 时在 authCustom.antPattern 上以应用的表单登录 <br/>
 */
@RequiredArgsConstructor(onConstructor = @__(@Autowired))
public class CustomAuthAdapter extends SecurityConfigurerAdapter<DefaultSecurityFilterChain, HttpSecurity> {

    private final SecurityProperties securityProperties;
    private final SecurityService securityService;
    private final JwtTemplate jwtTemplate;
    /**
     * Looked up in configure; getIfAvailable yields null when no I18nHandler bean exists, and that
     * null goes to the failure handler.
     */
    private final ObjectProvider<I18nHandler> i18nHandler;

    @Override
    public void configure(HttpSecurity http) {
        SecurityProperties.Auth auth = securityProperties.getAuthCustom();
        // Returning early leaves the chain without this filter, so SettingsTest expects a 404 on
        // the login path.
        if (!auth.isEnabled()) {
            return;
        }
        // getCustomForm may return null (the example does when the username parameter is missing),
        // so the token can carry a null form. The filter sits before LogoutFilter, and with
        // continueChain false it ends the request with the handler's response.
        http.addFilterBefore(new AuthFilter(new AntPathRequestMatcher(auth.getAntPattern()), AuthTypeConstant.CUSTOM,
                request -> new AuthToken(securityService.getCustomForm(request)), new CustomAuthTemplate(securityService)::authenticate,
                new CustomAuthSuccessHandler(securityService, jwtTemplate), new CustomAuthFailureHandler(i18nHandler.getIfAvailable()), false), LogoutFilter.class);
    }
}
