/*
 * Handles a successful custom login: the inherited success step turns the Authentication into user
 * details, working with the SecurityService and JwtTemplate given to the parent. Then the
 * service's authSuccess callback receives those details.
 */
package cool.mtc.security.handler.auth.custom;

import cool.mtc.security.data.model.UserDetailsSupport;
import cool.mtc.security.handler.auth.AuthSuccessHandler;
import cool.mtc.security.plugin.jwt.JwtTemplate;
import cool.mtc.security.service.SecurityService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.security.core.Authentication;
import org.springframework.security.web.authentication.AuthenticationSuccessHandler;

public class CustomAuthSuccessHandler extends AuthSuccessHandler implements AuthenticationSuccessHandler {

    public CustomAuthSuccessHandler(SecurityService securityService, JwtTemplate jwtTemplate) {
        super(securityService, jwtTemplate);
    }

    @Override
    public void onAuthenticationSuccess(HttpServletRequest request, HttpServletResponse response, Authentication authentication) {
        // Both success handlers pass true here; what the flag switches is decided in
        // AuthSuccessHandler.
        UserDetailsSupport userDetails = this.success(authentication, true);
        // Runs after success, so the callback sees the details it produced; the interface default
        // does nothing.
        this.securityService.authSuccess(userDetails);
    }
}
