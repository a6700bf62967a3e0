/*
 * Spring Security logout step: for an authenticated request it drops the request's token from
 * SecurityService's allow list, runs LogoutTemplate, then reports the logged-out user to
 * SecurityService. The class shares the Spring interface's name, so that interface is written in
 * full.
 */
package cool.mtc.security.handler.logout;

import cool.mtc.security.data.model.UserDetailsSupport;
import cool.mtc.security.logout.LogoutTemplate;
import cool.mtc.security.service.SecurityService;
import cool.mtc.security.util.SecurityUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import lombok.RequiredArgsConstructor;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;

/**
 * 登出处理器 <br/>
 * 将请求的 Token 移出白名单，执行登出模版并回调登出成功 <br/>
 */
@Component
@RequiredArgsConstructor(onConstructor = @__(@Autowired))
public class LogoutHandler implements org.springframework.security.web.authentication.logout.LogoutHandler {

    private final SecurityService securityService;
    private final LogoutTemplate logoutTemplate;

    /**
     * 未登录（没有 Token 或 Token 无效）时什么都不做
     */
    @Override
    public void logout(HttpServletRequest request, HttpServletResponse response, Authentication authentication) {
        if (authentication == null) {
            return;
        }
        // The allow-list removal comes first, so it has already happened if the template or
        // callback throws.
        securityService.removeTokenFromAllowList(SecurityUtil.getTokenFromRequest(request));
        logoutTemplate.logout(request, response, authentication);
        // A principal that is not a UserDetailsSupport makes this cast throw ClassCastException.
        securityService.logoutSuccess((UserDetailsSupport) authentication.getPrincipal());
    }
}
