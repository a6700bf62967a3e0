/*
 * Handles a failed username-and-password login by passing the exception to the fail step that
 * AuthFailureHandler shares, built with the I18nHandler.
 */
package cool.mtc.security.handler.auth.password;

import cool.mtc.security.handler.auth.AuthFailureHandler;
import cool.mtc.web.component.I18nHandler;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.security.core.AuthenticationException;
import org.springframework.security.web.authentication.AuthenticationFailureHandler;

public class PasswordAuthFailureHandler extends AuthFailureHandler implements AuthenticationFailureHandler {

    public PasswordAuthFailureHandler(I18nHandler i18nHandler) {
        super(i18nHandler);
    }

    @Override
    public void onAuthenticationFailure(HttpServletRequest request, HttpServletResponse response, AuthenticationException ex) {
        // Request and response are not passed on; the reported failure rests only on the
        // exception.
        this.fail(ex);
    }
}
