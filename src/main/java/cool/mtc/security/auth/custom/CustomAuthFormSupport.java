package cool.mtc.security.auth.custom;

import cool.mtc.security.auth.AuthFormSupport;

/**
 * 自定义登录验证 Form
 */

public interface CustomAuthFormSupport extends AuthFormSupport {
}
