/*
 * Names the login types as strings: username plus password, and custom login.
 */
package cool.mtc.security.constant;

public abstract class AuthTypeConstant {

    /**
     * 用户名+密码
     */
    public static final String PASSWORD = "PASSWORD";

    /**
     * 自定义登录
     */
    public static final String CUSTOM = "CUSTOM";
}
