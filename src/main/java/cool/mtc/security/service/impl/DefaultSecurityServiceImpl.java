/*
 * Gives a SecurityService in which no method does any work: no token is ever in the allow list,
 * saves and removals are dropped, and every user and form lookup returns null. The verify-code
 * check, authSuccess and logoutSuccess keep the interface defaults.
 */
package cool.mtc.security.service.impl;

import cool.mtc.security.auth.custom.CustomAuthFormSupport;
import cool.mtc.security.data.model.UserDetailsSupport;
import cool.mtc.security.service.SecurityService;

import javax.servlet.http.HttpServletRequest;

public class DefaultSecurityServiceImpl implements SecurityService {

    /** 判断token是否在认证白名单中 */
    @Override
    public boolean isTokenInAllowList(String token) {
        // Returning false treats every token as not allowed, whatever was saved before.
        return false;
    }

    /** 安全认证通过，保存token信息至 Cache */
    @Override
    public void saveTokenToAllowList(String token, UserDetailsSupport userDetails) {

    }

    /** 从白名单中移除token */
    @Override
    public void removeTokenFromAllowList(String token) {

    }

    /** 根据用户名与认证方式查询用户信息 */
    @Override
    public UserDetailsSupport loadByUsernameAndAuthType(String username, String authType) {
        // Null means no user is found for any username or auth type.
        return null;
    }

    /** 根据用户id与认证方式查询用户信息 */
    @Override
    public UserDetailsSupport loadByUserIdAndOrgIdAndAuthType(Object userId, Object orgId, String authType) {
        return null;
    }

    /** 自定义表单登录 */
    @Override
    public CustomAuthFormSupport getCustomForm(HttpServletRequest request) {
        // Null stands for no custom form being read from the request.
        return null;
    }

    /** 通过自定义的表单信息查询用户信息 */
    @Override
    public UserDetailsSupport loadByCustomForm(CustomAuthFormSupport customForm) {
        return null;
    }
}
