/*
 * Base for authentication handlers that publish an AuthResultEvent after a login attempt. Spring
 * injects the publisher through setApplicationEventPublisher when the handler is a bean. Both
 * publish methods build the event from the request's remote address, User-Agent header and form,
 * then add the token on success or the way and reason on failure.
 */
package cool.mtc.security.handler.auth;

import cool.mtc.security.auth.AuthFormSupport;
import cool.mtc.security.auth.AuthToken;
import cool.mtc.security.event.AuthResultEvent;

import javax.servlet.http.HttpServletRequest;

import org.springframework.context.ApplicationEventPublisher;
import org.springframework.context.ApplicationEventPublisherAware;
import org.springframework.http.HttpHeaders;

/**
 * 认证处理器 <br/>
 * 发布认证结果事件 <br/>
 */
public abstract class AuthHandler implements ApplicationEventPublisherAware {

    private ApplicationEventPublisher applicationEventPublisher;

    @Override
    public void setApplicationEventPublisher(ApplicationEventPublisher applicationEventPublisher) {
        this.applicationEventPublisher = applicationEventPublisher;
    }

    /**
     * 发布认证成功事件
     */
    public void publishAuthSuccessEvent(HttpServletRequest request, AuthFormSupport form, AuthToken authToken) {
        AuthResultEvent event = createEvent(request, form);
        event.setAuthToken(authToken);
        // The publisher stays null until Spring calls the setter, so publishing from an instance
        // built outside the context throws NullPointerException.
        applicationEventPublisher.publishEvent(event);
    }

    /**
     * 发布认证失败事件
     */
    public void publishAuthFailureEvent(HttpServletRequest request, AuthFormSupport form, String way, String reason) {
        AuthResultEvent event = createEvent(request, form);
        event.setAuthWay(way);
        event.setReason(reason);
        applicationEventPublisher.publishEvent(event);
    }

    private AuthResultEvent createEvent(HttpServletRequest request, AuthFormSupport form) {
        // The handler is the event source; a request without User-Agent passes null.
        return new AuthResultEvent(this, request.getRemoteAddr(), request.getHeader(HttpHeaders.USER_AGENT), form);
    }
}
