/*
 * Runs one login or token check inside the Spring Security filter chain. For requests the matcher
 * accepts, it turns the request into an unauthenticated AuthToken through the supplied reader,
 * passes that to the authentication manager, and hands the result to the success or failure
 * handler. Each of the three adapters builds one instance with its own matcher, reader, manager
 * and handlers; requests that don't match go on down the chain untouched.
 */
package cool.mtc.security.auth;

import java.io.IOException;
import java.util.function.Function;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.security.core.Authentication;
import org.springframework.security.web.authentication.AbstractAuthenticationProcessingFilter;
import org.springframework.security.web.authentication.AuthenticationFailureHandler;
import org.springframework.security.web.authentication.AuthenticationSuccessHandler;
import org.springframework.security.web.util.matcher.RequestMatcher;

/**
 * 认证过滤器 <br/>
 * 从请求中取出未认证的令牌，交给认证管理器（AuthTemplate）认证 <br/>
 */
public class AuthFilter extends AbstractAuthenticationProcessingFilter {
    /**
     * 认证方式，失败处理器从请求属性 "AuthWay" 中读取
     */
    private final String authWay;
    /**
     * Builds the unauthenticated token from the request; if it throws an AuthenticationException,
     * the base class routes that to the failure handler.
     */
    private final Function<HttpServletRequest, AuthToken> tokenReader;
    /**
     * 认证成功后是否继续过滤链（JWT 访问时为 true，登录时直接响应）
     */
    private final boolean continueChain;

    public AuthFilter(RequestMatcher requestMatcher, String authWay, Function<HttpServletRequest, AuthToken> tokenReader, AuthenticationManager authenticationManager,
                      AuthenticationSuccessHandler successHandler, AuthenticationFailureHandler failureHandler, boolean continueChain) {
        super(requestMatcher, authenticationManager);
        this.authWay = authWay;
        this.tokenReader = tokenReader;
        this.continueChain = continueChain;
        setAuthenticationSuccessHandler(successHandler);
        setAuthenticationFailureHandler(failureHandler);
    }

    @Override
    public Authentication attemptAuthentication(HttpServletRequest request, HttpServletResponse response) {
        // Both attributes are written before authenticating so the failure handler can read them
        // even when authentication throws; if the reader itself throws, AuthWay is set but
        // AuthForm is not.
        request.setAttribute("AuthWay", authWay);
        AuthToken authToken = tokenReader.apply(request);
        request.setAttribute("AuthForm", authToken.getForm());
        // AuthenticationManager has a single method, so the adapters can pass a method reference
        // such as authTemplate::authenticate here.
        return getAuthenticationManager().authenticate(authToken);
    }

    @Override
    protected void successfulAuthentication(HttpServletRequest request, HttpServletResponse response, FilterChain chain, Authentication authResult) throws IOException, ServletException {
        // The base method stores the result in the security context and calls the success handler.
        // Only then does continueChain decide between going on to the controller (JWT access) and
        // ending with the handler's response (login).
        super.successfulAuthentication(request, response, chain, authResult);
        if (continueChain) {
            chain.doFilter(request, response);
        }
    }
}
