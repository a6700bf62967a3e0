package cool.mtc.security.config;

import org.springframework.security.config.annotation.web.builders.HttpSecurity;

/**
 * Called after all built-in rules are set, so anything configured here is layered on top of them.
 */
public interface SecurityConfigurerSupport {

    /**
     * 扩展配置 {@link WebSecurityConfigurer#configure(HttpSecurity)}
     *
     * <pre>
     *      http.apply(YourSecurityConfigurerAdapter)
     * </pre>
     *
     * @param http
     * @throws Exception
     */
    void configure(HttpSecurity http) throws Exception;
}
