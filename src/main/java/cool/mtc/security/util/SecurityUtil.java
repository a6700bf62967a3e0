/*
 * Reads the Authorization header as is, with no prefix stripped; null when the header is absent.
 */
package cool.mtc.security.util;

import javax.servlet.http.HttpServletRequest;

import org.springframework.http.HttpHeaders;

/**
 * 安全工具类 <br/>
 */
public abstract class SecurityUtil {

    /**
     * 从请求头中获取 Token，与 AuthSuccessHandler 写入响应头的方式一致
     */
    public static String getTokenFromRequest(HttpServletRequest request) {
        return request.getHeader(HttpHeaders.AUTHORIZATION);
    }
}
