/*
 * Carries a JWT read from an HTTP request, together with an expired flag and the parsed claims.
 */
package cool.mtc.security.auth.jwt;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import cool.mtc.security.auth.AuthFormSupport;
import cool.mtc.security.util.SecurityUtil;

import io.jsonwebtoken.Claims;

import javax.servlet.http.HttpServletRequest;

import lombok.Data;

/**
 * Unknown JSON properties are ignored when this form is deserialized.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class JwtAuthForm implements AuthFormSupport {
    /**
     * 令牌
     **/
    private String token;
    /**
     * 是否过期
     **/
    private boolean expired = false;
    /**
     * 解析之后的令牌数据
     **/
    private Claims tokenClaims;


    /**
     * 转化为 form 表单
     */
    public static JwtAuthForm transForm(HttpServletRequest request) {
        // Only the token is set here; expired stays false and tokenClaims stays null until other
        // code fills them.
        JwtAuthForm form = new JwtAuthForm();
        form.setToken(SecurityUtil.getTokenFromRequest(request));
        return form;
    }

}
