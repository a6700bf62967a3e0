package cool.mtc.security.service;

import cool.mtc.security.auth.custom.CustomAuthFormSupport;
import cool.mtc.security.data.model.UserDetailsSupport;

import javax.servlet.http.HttpServletRequest;

/**
 * Application hook for the token allow list, user lookups and login or logout callbacks.
 * DefaultSecurityServiceImpl answers every query with false or null.
 */
public interface SecurityService {

    /**
     * 判断token是否在认证白名单中
     * @param token token
     * @return boolean
     */
    boolean isTokenInAllowList(String token);


    /**
     * 安全认证通过，保存token信息至 Cache<br>
     * 可实现单个用户多设备登录，或者是同账号限制登录一台设备
     * @param token token
     * @param userDetails {@link UserDetailsSupport}
     */
    void saveTokenToAllowList(String token, UserDetailsSupport userDetails);

    /**
     * 移除垃圾token信息
     * @param token token
     */
    void removeTokenFromAllowList(String token);

    /**
     * 根据用户名与认证方式查询用户信息
     * @param username
     * @param authType
     * @return UserDetailsSupport
     */
    UserDetailsSupport loadByUsernameAndAuthType(String username, String authType);

    /**
     * 根据用户id和机构ID与认证方式查询用户信息
     * @param userId
     * @param orgId
     * @param authType
     * @return
     */
    UserDetailsSupport loadByUserIdAndOrgIdAndAuthType(Object userId, Object orgId, String authType);



    /**
     * 验证码校验
     *
     * @param verifyCode 验证码
     * @return 是否错误
     */
    default boolean isVerifyCodeError(Object verifyCode) {
        // The default reports no error, so every verification code passes unless this is
        // overridden.
        return false;
    }



    /**
     * 自定义表单登录
     *
     * @param request HttpServletRequest
     * @return CustomAuthFormSupport
     */
    CustomAuthFormSupport getCustomForm(HttpServletRequest request);

    /**
     * 通过自定义的表单信息查询用户信息
     *
     * @param customForm {@link CustomAuthFormSupport}
     * @return {@link UserDetailsSupport}
     */
    UserDetailsSupport loadByCustomForm(CustomAuthFormSupport customForm);

    /**
     * 安全认证成功回调
     *
     * @param userDetails
     */
    default void authSuccess(UserDetailsSupport userDetails) {}

    /**
     * 登出成功后回调，可以删除缓存的用户相关信息 （例：菜单、权限等）
     *
     * @param userDetails {@link UserDetailsSupport}
     */
    default void logoutSuccess(UserDetailsSupport userDetails) {}
}
