package cool.mtc.security.auth.password;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import cool.mtc.security.auth.AuthFormSupport;

import lombok.Data;

/**
 * 用户名密码登录 Form <br/>
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class PasswordAuthForm implements AuthFormSupport {
    /**
     * 用户名
     */
    private String username;
    /**
     * 密码
     */
    private String password;
    /**
     * 验证码
     */
    private String verifyCode;
}
