/*
 * Carries one authentication attempt through the filters. An unauthenticated instance holds only
 * the form read from the request. The authenticated instance, built after a successful check, adds
 * the user, the auth type and, once set, the token string. Spring Security code that reads
 * getPrincipal or getCredentials receives the user details or the token.
 */
package cool.mtc.security.auth;

import cool.mtc.security.data.model.UserDetailsSupport;

import lombok.Getter;
import lombok.Setter;

import org.springframework.security.authentication.AbstractAuthenticationToken;

/**
 * 认证令牌 <br/>
 * 认证前只带 Form，认证后带用户、认证方式和 Token <br/>
 */
@Getter
public class AuthToken extends AbstractAuthenticationToken {
    /**
     * 登录表单
     */
    private final AuthFormSupport form;
    /**
     * 用户信息
     */
    private final UserDetailsSupport principal;
    /**
     * 认证方式，写入 Token 中
     */
    private final String authType;
    /**
     * Token
     */
    @Setter
    private String token;

    /**
     * 未认证的令牌
     */
    public AuthToken(AuthFormSupport form) {
        // No authorities, and the base class leaves the token unauthenticated.
        super(null);
        this.form = form;
        this.principal = null;
        this.authType = null;
    }

    /**
     * 已认证的令牌
     */
    public AuthToken(AuthFormSupport form, UserDetailsSupport principal, String authType) {
        // principal must not be null, because its authorities are read here.
        super(principal.getAuthorities());
        this.form = form;
        this.principal = principal;
        this.authType = authType;
        // Only this constructor marks the token authenticated, and only after the authorities are
        // in place.
        super.setAuthenticated(true);
    }

    @Override
    public Object getCredentials() {
        // Returns null until setToken is called; JwtAuthTemplate sets the incoming token.
        return token;
    }
}
