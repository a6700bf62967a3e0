package cool.mtc.security.auth;

/**
 * 认证 Form 接口 <br/>
 * 所有登录方式的表单都实现它 <br/>
 */
public interface AuthFormSupport {
}
