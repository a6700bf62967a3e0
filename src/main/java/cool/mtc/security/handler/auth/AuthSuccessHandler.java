/*
 * Base for handling a successful login, with both success methods casting the Authentication to
 * AuthToken. The two-argument success issues a fresh JWT through the template and records it in
 * the allow list through the security service. It then writes the token to the Authorization
 * header and, if asked, to the response body as well. The one-argument success only sends the
 * token the AuthToken already holds. The header goes to the response bound to the current request
 * thread.
 */
package cool.mtc.security.handler.auth;

import cool.mtc.security.auth.AuthToken;
import cool.mtc.security.data.model.UserDetailsSupport;
import cool.mtc.security.handler.HandleSupport;
import cool.mtc.security.plugin.jwt.JwtTemplate;
import cool.mtc.security.service.SecurityService;

import javax.servlet.http.HttpServletResponse;

import org.springframework.http.HttpHeaders;
import org.springframework.security.core.Authentication;
import org.springframework.security.web.authentication.AuthenticationSuccessHandler;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 认证成功处理器 <br/>
 */
public abstract class AuthSuccessHandler extends AuthHandler implements HandleSupport, AuthenticationSuccessHandler {

    protected final SecurityService securityService;

    private final JwtTemplate jwtTemplate;

    /**
     * 只响应令牌中已有的 Token，见 {@link #success(Authentication)}
     */
    protected AuthSuccessHandler() {
        // Leaves both collaborators null, so subclasses built this way must stick to the
        // one-argument success, because the two-argument form dereferences both.
        this(null, null);
    }

    protected AuthSuccessHandler(SecurityService securityService, JwtTemplate jwtTemplate) {
        this.securityService = securityService;
        this.jwtTemplate = jwtTemplate;
    }

    /**
     * 认证成功的处理方法 <br/>
     * 为用户签发新 Token，保存至白名单并放到响应头中 <br/>
     *
     * @param authentication 认证信息
     * @param responseToken  是否同时在响应体中返回 Token
     * @return 登录的用户
     */
    public UserDetailsSupport success(Authentication authentication, boolean responseToken) {
        AuthToken authToken = (AuthToken) authentication;
        UserDetailsSupport user = authToken.getPrincipal();
        // The token is replaced before it is saved, so the allow list stores the newly signed
        // value and not any earlier one.
        authToken.setToken(jwtTemplate.createToken(user, authToken.getAuthType()));
        securityService.saveTokenToAllowList(authToken.getToken(), user);
        // When true, the one-argument success writes the token to both header and body; otherwise
        // only the header is set.
        if (responseToken) {
            success(authentication);
        } else {
            setTokenToResponseHeader(authToken.getToken());
        }
        return user;
    }

    /**
     * 认证成功的处理方法 <br/>
     * 记住 是尽快结束该方法 <br/>
     * 不能阻塞 <br/>
     */
    public void success( Authentication authentication) {
        AuthToken authToken = (AuthToken) authentication;
        // 将 Token 设置到响应头中
        setTokenToResponseHeader(authToken.getToken());
        // 将 Token 做响应
        responseData(authToken.getToken());
    }

    /**
     * 将 Token 放到响应头中 <br/>
     *
     * @param token Token
     */
    public void setTokenToResponseHeader(String token) {
        // 获取当前请求属性
        ServletRequestAttributes requestAttributes = (ServletRequestAttributes) RequestContextHolder.currentRequestAttributes();
        // 获取请求中的响应
        HttpServletResponse response = requestAttributes.getResponse();
        // 断言响应不为空 因为在调用这个方法之前 整个请求响应已经确定了
        assert response != null;
        // 响应头设置 Token 信息
        response.addHeader(HttpHeaders.AUTHORIZATION, token);
    }
}
