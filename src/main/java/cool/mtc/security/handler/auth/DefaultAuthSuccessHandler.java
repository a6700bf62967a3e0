/*
 * Default handler for successful logins. It replies with the token the AuthToken already carries,
 * in the header and the body, then publishes a success event built from that token's own form.
 */
package cool.mtc.security.handler.auth;

import cool.mtc.security.auth.AuthToken;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;

/**
 * 默认认证成功管理器 <br/>
 */
@Component
public class DefaultAuthSuccessHandler extends AuthSuccessHandler {
    /**
     * 默认认证成功处理方法 <br/>
     * 记住: 这些操作必须是快操作不能堵塞 <br/>
     *
     * @param authentication 认证信息
     */
    @Override
    public void onAuthenticationSuccess(HttpServletRequest request, HttpServletResponse response, Authentication authentication) {
        // 认证成功处理
        success(authentication);
        // 发布登录成功事件
        AuthToken authToken = (AuthToken) authentication;
        // Passing the token into the event is what makes the event report a success.
        super.publishAuthSuccessEvent(request, authToken.getForm(), authToken);
    }
}
