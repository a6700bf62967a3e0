package cool.mtc.security.auth;

import cool.mtc.security.data.model.UserDetailsSupport;

import org.springframework.security.authentication.AbstractAuthenticationToken;
import org.springframework.security.core.Authentication;

/**
 * 认证模版类
 */
public abstract class AuthTemplate {


    /**
     * 预检查权限
     * <p>
     * 例如 从token中获取信息等等 实现这个方法
     *
     * @param authFormSupport 认证 Form 接口
     */
    protected void handlePreCheck(AuthFormSupport authFormSupport) {
    }

    /**
     * 获取 authentication
     *
     * @param authentication Authentication
     * @return 认证结果
     */
    public final Authentication authenticate(Authentication authentication) {
        // 校验authFormSupport
        AuthToken authToken = (AuthToken) authentication;
        // Fixed order: pre-check, load user, post-check, status check, build result. The cast
        // fails with ClassCastException for anything not an AuthToken.
        handlePreCheck(authToken.getForm());
        // 获取 userDetails 用户信息
        UserDetailsSupport user = loadUserDetails(authToken.getForm());
        // 后检查权限
        handlePostCheck(authToken.getForm(), user);
        // 校验用户
        handleCheckUserStatus(user);
        // 处理结果
        AbstractAuthenticationToken token = handleResult(authToken.getForm(), user);
        //保存 user detail
        token.setDetails(user);
        // Details are set after handleResult, replacing any details that method already put on the
        // token.
        return token;

    }

    /**
     * 后检查权限
     * <p>
     * 例如 判断获取 userDetails 中的 authorities 需要的等等 实现这个方法
     *
     * @param authFormSupport  认证 Form 接口
     * @param userDetailsSupport 获取到的用户信息
     */
    protected void handlePostCheck(AuthFormSupport authFormSupport, UserDetailsSupport userDetailsSupport) {
    }

    /**
     * 检查用户的启用状态
     *
     * @param userDetailsSupport 用户的信息
     */
    protected void handleCheckUserStatus(UserDetailsSupport userDetailsSupport) {
        // The loaded user is used directly, so a null from loadUserDetails fails here unless this
        // method is overridden.
        userDetailsSupport.handleCheckUserStatus();
    }

    /**
     * 获取用户信息
     *
     * @param authFormSupport 认证 Form 接口
     * @return 返回用户的详细信息
     */
    protected abstract UserDetailsSupport loadUserDetails(AuthFormSupport authFormSupport);

    /**
     * 处理验证成功的信息
     *
     * @param authFormSupport    认证 Form 接口
     * @param userDetailsSupport 用户信息
     * @return 认证令牌
     */
    protected abstract AuthToken handleResult(AuthFormSupport authFormSupport, UserDetailsSupport userDetailsSupport);

}
