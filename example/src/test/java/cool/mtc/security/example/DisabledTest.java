/*
 * Starts the example with mtc.security.enabled=false and checks that /api/hello answers without a
 * token.
 */
package cool.mtc.security.example;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;

@SpringBootTest(properties = "mtc.security.enabled=false")
@AutoConfigureMockMvc
class DisabledTest {

    @Test
    void requestsAreNotChecked(@Autowired MockMvc mvc) throws Exception {
        // No Authorization header is sent, so the expected "hello guest" means the request reached
        // the controller with a null principal.
        mvc.perform(get("/api/hello")).andExpect(content().string("hello guest"));
    }
}
