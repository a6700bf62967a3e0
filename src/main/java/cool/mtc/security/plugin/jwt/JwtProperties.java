package cool.mtc.security.plugin.jwt;

import io.jsonwebtoken.SignatureAlgorithm;

import java.time.Duration;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * JWT 属性配置 <br/>
 */
@ConfigurationProperties(prefix = "mtc.security.plugin.jwt")
@Data
public class JwtProperties {
    /**
     * 密钥
     */
    private String key = "DEFAULT_KEY";
    /**
     * 签名算法
     */
    private SignatureAlgorithm signatureAlgorithm = SignatureAlgorithm.HS256;
    /**
     * 有效时长
     */
    private Duration validDuration = Duration.ofMinutes(30L);
    /**
     * 最终有效时长
     */
    private Duration finalValidDuration = Duration.ofHours(6L);

}
