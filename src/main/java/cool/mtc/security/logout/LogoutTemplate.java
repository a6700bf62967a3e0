package cool.mtc.security.logout;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;

/**
 * 登出模版类 <br/>
 * 自定义登出处理 <br/>
 */
@Component
@ConditionalOnMissingBean(LogoutTemplate.class)
public class LogoutTemplate {


    /**
     * 登出方法 <br/>
     * 可以自定义登出处理 <br/>
     * 例如：记录登出 IP <br/>
     * 统计本次登录时长 等等... <br/>
     *
     * @param request        请求
     * @param response       响应
     * @param authentication 认证信息
     */
    public void logout(HttpServletRequest request, HttpServletResponse response, Authentication authentication) {

    }
}
