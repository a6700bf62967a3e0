/*
 * Authenticates a JWT in three steps for AuthTemplate: parsing with an allow-list check, a user
 * lookup from the claims, and building the authenticated JwtAuthToken. The claims parsed in the
 * first step are stored on the JwtAuthForm and read by the two later steps, so both depend on the
 * pre-check having run on the same form.
 */
package cool.mtc.security.auth.jwt;

import cool.mtc.security.auth.AuthFormSupport;
import cool.mtc.security.auth.AuthTemplate;
import cool.mtc.security.auth.AuthToken;
import cool.mtc.security.data.model.UserDetailsSupport;
import cool.mtc.security.plugin.jwt.JwtConstant;
import cool.mtc.security.plugin.jwt.JwtTemplate;
import cool.mtc.security.service.SecurityService;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.JwtException;

import org.springframework.security.authentication.BadCredentialsException;
import org.springframework.security.core.userdetails.UsernameNotFoundException;

/**
 * JWT 认证模版类 <br/>
 */
public class JwtAuthTemplate extends AuthTemplate {

    private final SecurityService securityService;

    private final JwtTemplate jwtTemplate;

    public JwtAuthTemplate(SecurityService securityService, JwtTemplate jwtTemplate) {
        this.securityService = securityService;
        this.jwtTemplate = jwtTemplate;
    }

    /**
     * 解析 Token，标记是否过期，并要求 Token 在白名单中
     */
    @Override
    protected void handlePreCheck(AuthFormSupport authFormSupport) {
        JwtAuthForm form = (JwtAuthForm) authFormSupport;
        try {
            // Parse failures, such as a bad signature or a string that is not a JWT, become
            // BadCredentialsException with the parser's message; IllegalArgumentException is
            // caught too, so input the parser refuses outright also counts as bad credentials.
            form.setTokenClaims(jwtTemplate.parseToken(form.getToken()));
        } catch (JwtException | IllegalArgumentException e) {
            throw new BadCredentialsException(e.getMessage());
        }
        // Expiry only flags the form for renewal; whether an expired token parses at all is left
        // to JwtTemplate.parseToken.
        form.setExpired(jwtTemplate.isExpired(form.getTokenClaims()));
        // The allow-list check runs after parsing, so a correctly signed token that was never
        // saved still fails here.
        if (!securityService.isTokenInAllowList(form.getToken())) {
            throw new BadCredentialsException("Token is not in allow list");
        }
    }

    @Override
    protected UserDetailsSupport loadUserDetails(AuthFormSupport authFormSupport) {
        Claims claims = ((JwtAuthForm) authFormSupport).getTokenClaims();
        // Claims are passed as stored, so the lookup's equality must match their types: in the
        // example, userId "1" and orgId "10" given as strings find alice.
        UserDetailsSupport user = securityService.loadByUserIdAndOrgIdAndAuthType(claims.get(JwtConstant.PARAM_KEY_USER_ID),
                claims.get(JwtConstant.PARAM_KEY_ORG_ID), claims.get(JwtConstant.PARAM_KEY_AUTH_TYPE, String.class));
        if (user == null) {
            // A token whose user can no longer be found is refused here.
            throw new UsernameNotFoundException("User not found");
        }
        return user;
    }

    @Override
    protected AuthToken handleResult(AuthFormSupport authFormSupport, UserDetailsSupport userDetailsSupport) {
        JwtAuthForm form = (JwtAuthForm) authFormSupport;
        JwtAuthToken authToken = new JwtAuthToken(form, userDetailsSupport, form.getTokenClaims().get(JwtConstant.PARAM_KEY_AUTH_TYPE, String.class));
        // Keeping the raw token makes it available through getCredentials after authentication.
        authToken.setToken(form.getToken());
        return authToken;
    }
}
