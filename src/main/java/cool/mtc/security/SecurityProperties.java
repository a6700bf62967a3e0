/*
 * Holds the security settings bound from configuration keys under the mtc.security prefix, with
 * defaults used when no value is configured.
 */
package cool.mtc.security;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * 默认参数，可以通过yml 或者 properties 配置覆盖
 */
@Data
@ConfigurationProperties(prefix = "mtc.security")
public class SecurityProperties {
    /**
     * 是否开启权限校验
     */
    private boolean enabled = true;
    /**
     * 是否开启跨域
     */
    private boolean cors = false;

    /**
     * 认证路径
     */
    private String[] authAntPatterns = {"/**"};

    /**
     * 忽略认证路径
     */
    private String[] ignoreAuthAntPatterns = {};

    /**
     * JWT authentication is on by default and matches every path under /api.
     */
    private Auth authJwt = new Auth(true, "/api/**");
    private String passwordAuthAntPattern = "/api/login/password";
    /**
     * Password login is on by default and matches the same path as passwordAuthAntPattern.
     */
    private Auth authPassword = new Auth(true, "/api/login/password");
    /**
     * The no-argument constructor leaves custom authentication disabled, with no pattern.
     */
    private Auth authCustom = new Auth();

    private String logoutUrl = "/api/logout";

    @Data
    @AllArgsConstructor
    @NoArgsConstructor
    public static class Auth {
        private boolean enabled = false;
        private String antPattern;
    }
}
