/*
 * Handles failed JWT authentication. It first clears the security context so no partial
 * authentication stays on the thread. It then lets fail handle the exception and publishes a
 * failure event.
 */
package cool.mtc.security.handler.auth.jwt;

import cool.mtc.security.auth.jwt.JwtAuthForm;
import cool.mtc.security.handler.auth.AuthFailureHandler;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.security.core.AuthenticationException;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.web.authentication.AuthenticationFailureHandler;
import org.springframework.stereotype.Component;

/**
 * JWT 认证失败管理器 <br/>
 */
@Component
public class JwtAuthFailureHandler extends AuthFailureHandler implements AuthenticationFailureHandler {
    /**
     * JWT 认证失败处理方法 <br/>
     *
     * @param e                        异常
     */
    @Override
    public void onAuthenticationFailure(HttpServletRequest request, HttpServletResponse response, AuthenticationException e) {
        // 清除安全上下文中的信息
        SecurityContextHolder.clearContext();
        // 处理异常
        fail(e);
        // 发布事件
        JwtAuthForm authForm = (JwtAuthForm) request.getAttribute("AuthForm");
        // The way is fixed as JWT here rather than read from the request; the form comes from the
        // AuthForm request attribute, cast to JwtAuthForm.
        super.publishAuthFailureEvent(request, authForm, "JWT", e.getMessage());
    }
}
