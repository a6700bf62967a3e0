package cool.mtc.security.auth.custom;

import cool.mtc.security.auth.AuthTemplate;

/**
 * 自定义实现模版类
 */
public abstract class CustomAuthTemplate extends AuthTemplate {

}
