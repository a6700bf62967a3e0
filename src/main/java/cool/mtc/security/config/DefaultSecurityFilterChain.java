package cool.mtc.security.config;

import org.springframework.security.config.annotation.web.builders.HttpSecurity;

/**
 * 默认安全检查链条 <br/>
 * 各个请求在这里过滤一遍 <br/>
 * 默认情况下什么都没干 <br/>
 */
public class DefaultSecurityFilterChain implements CustomSecurityFilterChain {
    /**
     * Leaves HttpSecurity untouched, so only the framework's own rules apply; no throws clause is
     * needed.
     */
    @Override
    public void configure(HttpSecurity http) {

    }
}
