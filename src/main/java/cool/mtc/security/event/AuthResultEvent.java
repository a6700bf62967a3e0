/*
 * Carries the outcome of one login attempt as a Spring application event. The constructor fixes
 * the client IP, the user agent and the submitted form. The token, way and reason are set
 * afterwards by whoever publishes the event. Success is derived from the token rather than stored.
 */
package cool.mtc.security.event;

import cool.mtc.security.auth.AuthFormSupport;
import cool.mtc.security.auth.AuthToken;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.springframework.context.ApplicationEvent;

/**
 * 认证结果事件 <br/>
 * 该事件将通知监听器登录结果 <br/>
 */
@ToString
@Getter
public class AuthResultEvent extends ApplicationEvent {
    /**
     * 触发事件的 IP 地址
     */
    private final String ip;
    /**
     * 触发事件的 UA
     */
    private final String userAgent;
    /**
     * 触发事件的登录表单信息
     */
    private final AuthFormSupport authForm;
    /**
     * 认证成功的令牌，失败时为 null
     */
    @Setter
    private AuthToken authToken;
    /**
     * 认证失败的方式
     */
    @Setter
    private String authWay;
    /**
     * 认证失败的原因
     */
    @Setter
    private String reason;

    /**
     * 构造方法
     */
    public AuthResultEvent(Object source, String ip, String userAgent, AuthFormSupport authForm) {
        super(source);
        this.ip = ip;
        this.userAgent = userAgent;
        this.authForm = authForm;
    }

    /**
     * 是否认证成功
     */
    public boolean isSuccess() {
        // A result with no token counts as a failure, so setting authToken before publishing is
        // what marks a success.
        return authToken != null;
    }
}
