/*
 * Base for authentication failure handlers that answer with an A0301 JSON result;
 * onAuthenticationFailure is left to subclasses, which can call fail.
 */
package cool.mtc.security.handler.auth;

import cool.mtc.core.result.ResultConstant;
import cool.mtc.security.handler.HandleSupport;
import cool.mtc.web.component.I18nHandler;

import org.springframework.security.core.AuthenticationException;
import org.springframework.security.web.authentication.AuthenticationFailureHandler;

/**
 * 认证失败处理器 <br/>
 */
public abstract class AuthFailureHandler extends AuthHandler implements HandleSupport, AuthenticationFailureHandler {

    private final I18nHandler i18nHandler;

    public AuthFailureHandler() {
        this(null);
    }

    public AuthFailureHandler(I18nHandler i18nHandler) {
        this.i18nHandler = i18nHandler;
    }

    /**
     * 认证失败的处理方法 <br/>
     * 以 JSON 响应失败原因，有 I18nHandler 时先做国际化 <br/>
     *
     * @param e 异常
     */
    public void fail(AuthenticationException e) {
        // The exception message is the lookup key: BadCredentialsException("Bad credentials")
        // without a matching entry comes back as "Bad credentials". Without a handler the raw
        // message is sent.
        String message = i18nHandler == null ? e.getMessage() : i18nHandler.getMessage(e.getMessage());
        response(ResultConstant.A0301, message, null);
    }
}
