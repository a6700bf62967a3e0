package cool.mtc.security.data.model;

import org.springframework.security.authentication.AccountStatusUserDetailsChecker;
import org.springframework.security.core.userdetails.UserDetails;

/**
 * 用户信息接口 <br/>
 * 由应用实现，Token 中携带用户 ID 与机构 ID <br/>
 */
public interface UserDetailsSupport extends UserDetails {

    /**
     * 用户 ID
     */
    Object getUserId();

    /**
     * 机构 ID
     */
    Object getOrgId();

    /**
     * 检查用户状态：禁用、锁定、过期时抛出认证异常
     */
    default void handleCheckUserStatus() {
        new AccountStatusUserDetailsChecker().check(this);
    }
}
