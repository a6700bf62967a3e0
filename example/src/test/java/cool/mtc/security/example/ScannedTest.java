/*
 * Starts the example together with a component scan of cool.mtc.security.config, and checks that
 * the context still starts and still refuses an unauthenticated request.
 */
package cool.mtc.security.example;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.test.web.servlet.MockMvc;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

/**
 * An application that also scans the library's config package, where both configurers are.
 */
@SpringBootTest(classes = {ExampleApplication.class, ScannedTest.ConfigPackage.class})
@AutoConfigureMockMvc
class ScannedTest {

    // Registers the package's components by scanning, alongside the classes that
    // SecurityAutoConfiguration imports.
    @ComponentScan("cool.mtc.security.config")
    static class ConfigPackage {
    }

    @Test
    void startsWithOneConfigurer(@Autowired MockMvc mvc) throws Exception {
        // A refusal is recognised by the "A0301" code that SecurityTest.refused checks.
        SecurityTest.refused(mvc.perform(get("/api/hello")));
    }
}
