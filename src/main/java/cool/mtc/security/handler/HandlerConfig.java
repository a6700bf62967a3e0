package cool.mtc.security.handler;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

/**
 * 处理配置 <br/>
 */
@Configuration
@ComponentScan
public class HandlerConfig {
}
