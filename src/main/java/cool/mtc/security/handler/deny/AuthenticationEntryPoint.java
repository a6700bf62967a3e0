package cool.mtc.security.handler.deny;

import cool.mtc.core.result.ResultConstant;
import cool.mtc.security.handler.HandleSupport;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.security.core.AuthenticationException;

/**
 * 是否准许进入处理器 <br/>
 * 有没有给你进入的权力？ 没有别进 <br/>
 */
public class AuthenticationEntryPoint implements HandleSupport, org.springframework.security.web.AuthenticationEntryPoint {
    /**
     * 不给进的处理方法 <br/>
     * 有没有给你位置？ 没有别进 <br/>
     *
     * @param request       请求
     * @param response      响应
     * @param authException 验证异常
     */
    @Override
    public void commence(HttpServletRequest request, HttpServletResponse response, AuthenticationException authException) {
        // 啊? 你不是人哎 别进
        response(ResultConstant.A0301);
    }
}
