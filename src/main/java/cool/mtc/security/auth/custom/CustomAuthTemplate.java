/*
 * Authenticates a custom login form: AuthTemplate.authenticate calls loadUserDetails to fetch the
 * user through SecurityService, then calls handleResult to wrap the form and user in an AuthToken
 * tagged with the custom type.
 */
package cool.mtc.security.auth.custom;

import cool.mtc.security.auth.AuthFormSupport;
import cool.mtc.security.auth.AuthTemplate;
import cool.mtc.security.auth.AuthToken;
import cool.mtc.security.constant.AuthTypeConstant;
import cool.mtc.security.data.model.UserDetailsSupport;
import cool.mtc.security.service.SecurityService;

import org.springframework.security.core.userdetails.UsernameNotFoundException;

/**
 * 自定义实现模版类
 */
public class CustomAuthTemplate extends AuthTemplate {

    private final SecurityService securityService;

    public CustomAuthTemplate(SecurityService securityService) {
        this.securityService = securityService;
    }

    @Override
    protected UserDetailsSupport loadUserDetails(AuthFormSupport authFormSupport) {
        // A null form skips the service call; any other form must be a CustomAuthFormSupport, or
        // the cast throws ClassCastException.
        UserDetailsSupport user = authFormSupport == null ? null : securityService.loadByCustomForm((CustomAuthFormSupport) authFormSupport);
        // Both a null form and a service miss end here, so the later check steps never receive a
        // null user.
        if (user == null) {
            throw new UsernameNotFoundException("User not found");
        }
        return user;
    }

    @Override
    protected AuthToken handleResult(AuthFormSupport authFormSupport, UserDetailsSupport userDetailsSupport) {
        return new AuthToken(authFormSupport, userDetailsSupport, AuthTypeConstant.CUSTOM);
    }
}
