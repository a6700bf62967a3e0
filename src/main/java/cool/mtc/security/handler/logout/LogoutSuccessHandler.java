package cool.mtc.security.handler.logout;

import cool.mtc.core.result.ResultConstant;
import cool.mtc.security.handler.HandleSupport;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;

/**
 * 登出成功处理器 <br/>
 */
@Component
public class LogoutSuccessHandler implements HandleSupport, org.springframework.security.web.authentication.logout.LogoutSuccessHandler {
    /**
     * 登出成功处理方法 <br/>
     * 做个简单响应就完了 <br/>
     *
     * @param request        请求
     * @param response       响应
     * @param authentication 自定义认证信息
     */
    @Override
    public void onLogoutSuccess(HttpServletRequest request, HttpServletResponse response, Authentication authentication) {
        // 登出成功处理
        response(ResultConstant.OK);
    }
}
