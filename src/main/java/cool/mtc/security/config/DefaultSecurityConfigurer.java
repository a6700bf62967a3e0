/*
 * Supplies a do-nothing extension hook, used when the application registers no
 * SecurityConfigurerSupport of its own.
 */
package cool.mtc.security.config;

import org.springframework.security.config.annotation.web.builders.HttpSecurity;

public class DefaultSecurityConfigurer implements SecurityConfigurerSupport {
    @Override
    public void configure(HttpSecurity http) throws Exception {
        // nothing to do
    }
}
