/*
 * Gives JWT authentication its own AuthToken subtype; both constructors only pass through to
 * AuthToken, one for the unauthenticated form and one for the authenticated user and auth type.
 */
package cool.mtc.security.auth.jwt;

import cool.mtc.security.auth.AuthFormSupport;
import cool.mtc.security.auth.AuthToken;
import cool.mtc.security.data.model.UserDetailsSupport;

/**
 * JWT 认证令牌 <br/>
 */
public class JwtAuthToken extends AuthToken {

    public JwtAuthToken(AuthFormSupport form) {
        super(form);
    }

    public JwtAuthToken(AuthFormSupport form, UserDetailsSupport principal, String authType) {
        super(form, principal, authType);
    }
}
