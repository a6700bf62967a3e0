package cool.mtc.security.handler.deny;

import cool.mtc.core.result.ResultConstant;
import cool.mtc.security.handler.HandleSupport;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.security.access.AccessDeniedException;

/**
 * 是否给我权限处理器 <br/>
 * 有没有给你权限？ 没权限走开 <br/>
 */
public class AccessDeniedHandler implements HandleSupport, org.springframework.security.web.access.AccessDeniedHandler {
    /**
     * 权限拒绝处理方法 <br/>
     * 有没有给你权限？ 没权限走开 <br/>
     *
     * @param request               请求
     * @param response              响应
     * @param accessDeniedException 权限否定异常
     */
    @Override
    public void handle(HttpServletRequest request, HttpServletResponse response, AccessDeniedException accessDeniedException) {
        // 没有权限直接走开 提示一下
        response(ResultConstant.A0301);
    }
}
