/*
 * Drives the example application through MockMvc with the library auto-configured, covering
 * password login, JWT access, logout, custom login and the failures of each. The real
 * ExampleSecurityService is wrapped as a spy, so tests can verify its callbacks and stub single
 * answers. Tokens come from a real login and are then sent in the Authorization header.
 * Application events are recorded so that JWT failure events can be counted.
 */
package cool.mtc.security.example;

import cool.mtc.security.auth.jwt.JwtAuthForm;
import cool.mtc.security.config.WebSecurityConfigurer;
import cool.mtc.security.event.AuthResultEvent;
import cool.mtc.security.plugin.jwt.JwtTemplate;

import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;

import java.util.Date;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.TestConfiguration;
import org.springframework.boot.test.mock.mockito.SpyBean;
import org.springframework.context.ApplicationContext;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.test.context.event.ApplicationEvents;
import org.springframework.test.context.event.RecordApplicationEvents;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.web.servlet.config.annotation.CorsRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

import static org.assertj.core.api.Assertions.assertThat;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.argThat;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.verify;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.options;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.header;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * The example application as it starts, with the library auto-configured.
 */
@SpringBootTest
@AutoConfigureMockMvc
@RecordApplicationEvents
class SecurityTest {

    @Autowired
    MockMvc mvc;
    /**
     * The spy keeps the real in-memory users and allow list, while letting verify and doReturn act
     * on the bean the library calls.
     */
    @SpyBean
    ExampleSecurityService securityService;

    /**
     * The application's CORS mapping; mtc.security.cors decides whether a preflight reaches it.
     */
    @TestConfiguration
    static class CorsMapping implements WebMvcConfigurer {
        @Override
        public void addCorsMappings(CorsRegistry registry) {
            // Only this origin is allowed; SettingsTest imports the same mapping with
            // mtc.security.cors=true.
            registry.addMapping("/**").allowedOrigins("http://localhost:3000");
        }
    }

    /**
     * Every refusal the tests expect, whether it comes from login, from JWT or from access rules,
     * carries the JSON code "A0301".
     */
    static ResultActions refused(ResultActions actions) throws Exception {
        return actions.andExpect(jsonPath("$.code").value("A0301"));
    }

    ResultActions login(String body) throws Exception {
        return mvc.perform(post("/api/login/password").contentType(MediaType.APPLICATION_JSON).content(body));
    }

    String token(String username) throws Exception {
        // Builds the password as the username plus "123" to match the fixtures, so "bob" logs in
        // with "bob123"; the token is read from the Authorization response header.
        return login("{\"username\":\"" + username + "\",\"password\":\"" + username + "123\"}").andReturn().getResponse().getHeader(HttpHeaders.AUTHORIZATION);
    }

    ResultActions hello(String token) throws Exception {
        return mvc.perform(get("/api/hello").header(HttpHeaders.AUTHORIZATION, token));
    }

    @Test
    void startsAndRefusesWithoutLogin(ApplicationContext context) throws Exception {
        // The auto-configuration registered WebSecurityConfigurer; a token-less /api/hello is
        // refused, while /public/ping passes unchecked.
        assertThat(context.getBean(WebSecurityConfigurer.class)).isNotNull();
        refused(mvc.perform(get("/api/hello")));
        mvc.perform(get("/public/ping")).andExpect(content().string("pong"));
        // With the default cors setting the preflight gets no Access-Control-Allow-Origin header,
        // even though CorsMapping allows this origin.
        mvc.perform(options("/api/hello").header(HttpHeaders.ORIGIN, "http://localhost:3000").header(HttpHeaders.ACCESS_CONTROL_REQUEST_METHOD, "GET"))
                .andExpect(header().doesNotExist(HttpHeaders.ACCESS_CONTROL_ALLOW_ORIGIN));
    }

    @Test
    void passwordLogin() throws Exception {
        // The extra "other" field does not stop the login; the code is "00000", and the body also
        // contains the token sent in the header.
        MvcResult result = login("{\"username\":\"alice\",\"password\":\"alice123\",\"other\":1}").andExpect(jsonPath("$.code").value("00000")).andReturn();
        String token = result.getResponse().getHeader(HttpHeaders.AUTHORIZATION);
        assertThat(result.getResponse().getContentAsString()).contains(token);
        // Reading through the spy shows that the login saved the new token into the allow list.
        assertThat(securityService.isTokenInAllowList(token)).isTrue();
        verify(securityService).authSuccess(argThat(user -> user.getUsername().equals("alice")));
    }

    @Test
    void passwordLoginFailures() throws Exception {
        // Refused cases in order: wrong password, unknown user, missing password, disabled user,
        // an empty body that cannot be parsed as JSON, and a verify code the stub reports as
        // wrong.
        refused(login("{\"username\":\"alice\",\"password\":\"wrong\"}"));
        refused(login("{\"username\":\"nobody\",\"password\":\"alice123\"}"));
        refused(login("{\"username\":\"alice\"}"));
        refused(login("{\"username\":\"carol\",\"password\":\"carol123\"}")).andExpect(jsonPath("$.msg").value("User is disabled"));
        refused(login(""));
        // The stub is set only after the earlier cases, so those are judged with the real
        // verify-code answer.
        doReturn(true).when(securityService).isVerifyCodeError(any());
        refused(login("{\"username\":\"alice\",\"password\":\"alice123\",\"verifyCode\":\"1\"}"));
    }

    @Test
    void jwtAccess() throws Exception {
        // The token is fresh and not expired, so the renew handler writes no new Authorization
        // header.
        MvcResult result = hello(token("alice")).andExpect(content().string("hello alice")).andExpect(header().doesNotExist(HttpHeaders.AUTHORIZATION)).andReturn();
        // no session keeps the login: the token and its allow list decide every request
        assertThat(result.getRequest().getSession(false)).isNull();
    }

    @Test
    void jwtFailuresArePublished(@Autowired JwtTemplate jwtTemplate, @Autowired ApplicationEvents events) throws Exception {
        // A minute in the past serves as both the issue time and the expiration time.
        Date past = new Date(System.currentTimeMillis() - 60_000);
        // Four refused requests: a token signed with another key string, a string that is not a
        // JWT, an expired token, and a token made by JwtTemplate but never saved to the allow
        // list.
        refused(hello(Jwts.builder().claim("userId", "1").claim("orgId", "10").signWith(SignatureAlgorithm.HS256, "OTHER_KEY").compact()));
        refused(hello("garbage"));
        refused(hello(Jwts.builder().claim("userId", "1").claim("orgId", "10").setIssuedAt(past).setExpiration(past).signWith(SignatureAlgorithm.HS256, "DEFAULT_KEY").compact()));
        // JwtAuthTemplate checks the allow list after parsing, so this correctly created token
        // fails with that message.
        refused(hello(jwtTemplate.createToken(securityService.loadByUsernameAndAuthType("alice", null), "PASSWORD")))
                .andExpect(jsonPath("$.msg").value("Token is not in allow list"));
        // Each refusal publishes exactly one failure event, carrying the "JWT" way, a reason, the
        // JWT form and MockMvc's default remote address.
        assertThat(events.stream(AuthResultEvent.class)).hasSize(4).allSatisfy(event -> {
            assertThat(event.isSuccess()).isFalse();
            assertThat(event.getAuthWay()).isEqualTo("JWT");
            assertThat(event.getReason()).isNotBlank();
            assertThat(event.getAuthForm()).isInstanceOf(JwtAuthForm.class);
            assertThat(event.getIp()).isEqualTo("127.0.0.1");
        });
    }

    @Test
    void logout() throws Exception {
        // After logout the spy has seen logoutSuccess for bob, and the same token is refused from
        // then on.
        String token = token("bob");
        mvc.perform(get("/api/logout").header(HttpHeaders.AUTHORIZATION, token)).andExpect(jsonPath("$.code").value("00000"));
        verify(securityService).logoutSuccess(argThat(user -> user.getUsername().equals("bob")));
        refused(hello(token));
        // A logout without any token still answers "00000".
        mvc.perform(get("/api/logout")).andExpect(jsonPath("$.code").value("00000"));
    }

    @Test
    void customLogin() throws Exception {
        // The custom login takes only the username parameter, and the token it issues then works
        // for /api/hello.
        String token = mvc.perform(get("/api/login/custom").param("username", "bob")).andReturn().getResponse().getHeader(HttpHeaders.AUTHORIZATION);
        hello(token).andExpect(content().string("hello bob"));
        verify(securityService).authSuccess(argThat(user -> user.getUsername().equals("bob")));
        // An unknown username and a missing parameter are both refused.
        refused(mvc.perform(get("/api/login/custom").param("username", "nobody")));
        refused(mvc.perform(get("/api/login/custom")));
    }
}
