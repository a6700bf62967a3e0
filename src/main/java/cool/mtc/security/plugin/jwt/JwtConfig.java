/*
 * Registers a JwtTemplate bean built from the bound JwtProperties, which
 * EnableConfigurationProperties binds from the mtc.security.plugin.jwt prefix.
 */
package cool.mtc.security.plugin.jwt;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * JWT 配置 <br/>
 */
@Configuration
@EnableConfigurationProperties(JwtProperties.class)
public class JwtConfig {

    private final JwtProperties jwtProperties;

    /**
     * 获取 JWT 模版类
     *
     * @return jwtTemplate
     */
    @Bean
    public JwtTemplate jwtTemplate() {
        return new JwtTemplate(jwtProperties);
    }

    /**
     * Constructor injection supplies the properties bean before jwtTemplate can be called.
     */
    @Autowired
    public JwtConfig(JwtProperties jwtProperties) {
        this.jwtProperties = jwtProperties;
    }
}
