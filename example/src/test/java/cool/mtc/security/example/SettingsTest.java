/*
 * Starts the example with CORS enabled, custom login disabled, only /api/hello under the auth
 * patterns and a JWT validity of zero, plus an application-defined SecurityConfigurerSupport bean.
 * The tests check that the extension rule applies and no DefaultSecurityConfigurer is created,
 * that CORS preflights are answered, that the custom login path is absent, and that an already
 * expired token is renewed on use.
 */
package cool.mtc.security.example;

import cool.mtc.security.config.DefaultSecurityConfigurer;
import cool.mtc.security.config.SecurityConfigurerSupport;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.TestConfiguration;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Import;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.options;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.header;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

/**
 * The settings turned away from their defaults, and an application's own SecurityConfigurerSupport.
 */
@SpringBootTest(properties = {"mtc.security.cors=true", "mtc.security.auth-custom.enabled=false", "mtc.security.auth-ant-patterns=/api/hello",
        "mtc.security.plugin.jwt.valid-duration=0s"})
@AutoConfigureMockMvc
@Import(SecurityTest.CorsMapping.class)
class SettingsTest {

    @Autowired
    MockMvc mvc;

    @TestConfiguration
    static class Extension {
        @Bean
        SecurityConfigurerSupport adminOnly() {
            return http -> http.authorizeRequests().antMatchers("/api/admin/**").hasRole("ADMIN");
        }
    }

    String token() throws Exception {
        // Logs alice in through the password route and returns the Authorization response header.
        return mvc.perform(post("/api/login/password").contentType(MediaType.APPLICATION_JSON).content("{\"username\":\"alice\",\"password\":\"alice123\"}"))
                .andReturn().getResponse().getHeader(HttpHeaders.AUTHORIZATION);
    }

    @Test
    void extensionRuleDeniesAccess(ApplicationContext context) throws Exception {
        // The application's bean is the only SecurityConfigurerSupport, and no
        // DefaultSecurityConfigurer was created beside it.
        assertThat(context.getBeansOfType(SecurityConfigurerSupport.class)).containsOnlyKeys("adminOnly");
        assertThat(context.getBeansOfType(DefaultSecurityConfigurer.class)).isEmpty();
        // alice is authenticated, but ExampleUser grants no authorities, so hasRole("ADMIN") fails
        // and the refusal code "A0301" comes back.
        mvc.perform(get("/api/admin/users").header(HttpHeaders.AUTHORIZATION, token())).andExpect(jsonPath("$.code").value("A0301"));
    }

    @Test
    void corsPreflightIsAnswered() throws Exception {
        // With mtc.security.cors=true the preflight reaches CorsMapping and gets the allowed
        // origin echoed back, unlike in SecurityTest.
        mvc.perform(options("/api/hello").header(HttpHeaders.ORIGIN, "http://localhost:3000").header(HttpHeaders.ACCESS_CONTROL_REQUEST_METHOD, "GET"))
                .andExpect(header().string(HttpHeaders.ACCESS_CONTROL_ALLOW_ORIGIN, "http://localhost:3000"));
    }

    @Test
    void customLoginIsOffByDefault() throws Exception {
        // With auth-custom disabled, no filter handles this path and no controller maps it, so the
        // answer is 404 with no token header.
        mvc.perform(get("/api/login/custom").param("username", "bob")).andExpect(status().isNotFound()).andExpect(header().doesNotExist(HttpHeaders.AUTHORIZATION));
    }

    @Test
    void expiredTokenIsRenewed() throws Exception {
        // A valid-duration of zero makes the fresh token count as expired at once; the request
        // still succeeds, and the response's Authorization header is read as the renewed token.
        String renewed = mvc.perform(get("/api/hello").header(HttpHeaders.AUTHORIZATION, token())).andExpect(content().string("hello alice"))
                .andReturn().getResponse().getHeader(HttpHeaders.AUTHORIZATION);
        // The renewed token is accepted in its turn.
        mvc.perform(get("/api/hello").header(HttpHeaders.AUTHORIZATION, renewed)).andExpect(content().string("hello alice"));
    }
}
