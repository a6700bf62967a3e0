/*
 * Starts the example Spring Boot application and serves two endpoints: /api/hello greets the
 * authenticated user, and /public/ping answers without any security check.
 */
package cool.mtc.security.example;

import java.security.Principal;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 示例应用：引入安全依赖并实现 SecurityService 即可 <br/>
 */
@SpringBootApplication
@RestController
public class ExampleApplication {

    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }

    /**
     * 需要登录
     */
    @GetMapping("/api/hello")
    public String hello(Principal principal) {
        // Principal is null when no authenticated user is attached to the request, which
        // DisabledTest expects as "hello guest"; a request authenticated by JWT gives the user's
        // name, for example "hello alice".
        return "hello " + (principal == null ? "guest" : principal.getName());
    }

    /**
     * 在 ignore-auth-ant-patterns 中，不经过安全校验
     */
    @GetMapping("/public/ping")
    public String ping() {
        return "pong";
    }
}
