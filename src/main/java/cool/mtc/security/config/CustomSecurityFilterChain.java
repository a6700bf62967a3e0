package cool.mtc.security.config;

import org.springframework.security.config.annotation.web.builders.HttpSecurity;

/**
 * 自定义安全检查链条 <br/>
 * 看的好好的 感觉上面这个类还缺点东西 要不试试扩展一下？ 做一个个性化的安全检查链条 <br/>
 * 相当于给使用这个框架的开发者提供的一个接口(嗯 差不多就是这个意思) <br/>
 */
public interface CustomSecurityFilterChain {
    /**
     * Implementations receive the shared HttpSecurity builder to add their own rules; Exception is
     * declared because HttpSecurity builder methods throw it.
     */
    void configure(HttpSecurity httpSecurity) throws Exception;
}
