/*
 * Default handler for failed logins. It passes the exception to fail, then publishes a failure
 * event using the form and login way that earlier code stored as request attributes.
 */
package cool.mtc.security.handler.auth;

import cool.mtc.core.util.StringUtil;
import cool.mtc.security.auth.AuthFormSupport;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.security.core.AuthenticationException;
import org.springframework.stereotype.Component;

/**
 * 默认认证失败管理器 <br/>
 */
@Component
public class DefaultAuthFailureHandler extends AuthFailureHandler {
    /**
     * 默认认证失败处理方法 <br/>
     * 直接拿去请求里传过来的登录方法 <br/>
     * 嗯... 另外现在不对传过来的登录方法做校验 <br/>
     *
     * @param e        异常
     */
    public void onAuthenticationFailure(HttpServletRequest request, HttpServletResponse response, AuthenticationException e) {
        // 处理异常
        fail(e);
        // 发布登录失败事件
        Object authWay = request.getAttribute("AuthWay");
        AuthFormSupport authForm = (AuthFormSupport) request.getAttribute("AuthForm");
        // The AuthWay attribute goes through StringUtil.ifNull before use, and the event's reason
        // is the exception message.
        super.publishAuthFailureEvent(request, authForm, StringUtil.ifNull(authWay), e.getMessage());
    }
}
