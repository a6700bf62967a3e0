/*
 * Spring Security provider for JwtAuthToken requests, which hands each request to the injected
 * AuthTemplate.
 */
package cool.mtc.security.auth.jwt;

import cool.mtc.security.auth.AuthTemplate;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.authentication.AuthenticationProvider;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.AuthenticationException;

public class JwtAuthProvider implements AuthenticationProvider {


    private AuthTemplate authTemplate;


    @Override
    public Authentication authenticate(Authentication authentication) throws AuthenticationException {
        // The result and any exception come from AuthTemplate.authenticate's fixed sequence of
        // checks, user loading and result building.
        return authTemplate.authenticate(authentication);
    }

    @Override
    public boolean supports(Class<?> aClass) {
        // Accepts JwtAuthToken and any of its subclasses.
        return JwtAuthToken.class.isAssignableFrom(aClass);
    }


    /**
     * Setter injection must run before authenticate, since authTemplate starts out null.
     */
    @Autowired
    public void setAuthTemplate(AuthTemplate authTemplate) {
        this.authTemplate = authTemplate;
    }
}
