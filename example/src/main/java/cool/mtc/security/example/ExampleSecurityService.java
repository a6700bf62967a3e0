/*
 * Supplies the library's SecurityService from memory: three fixed users, a concurrent set as the
 * token allow list, and a custom login whose only credential is the username request parameter.
 * Password and JWT checks look users up here. Saving or removing tokens changes which tokens the
 * JWT check accepts. The form built by getCustomForm comes back in loadByCustomForm.
 */
package cool.mtc.security.example;

import cool.mtc.security.auth.custom.CustomAuthFormSupport;
import cool.mtc.security.data.model.UserDetailsSupport;
import cool.mtc.security.service.SecurityService;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServletRequest;

import lombok.Data;

import org.springframework.stereotype.Service;

/**
 * 示例 SecurityService：内存中的用户与 Token 白名单 <br/>
 * 密码为 {noop} 明文，仅作示例 <br/>
 */
@Service
public class ExampleSecurityService implements SecurityService {

    /**
     * Passwords carry the {noop} prefix that a delegating password encoder reads as plain text;
     * carol is disabled, so SecurityTest expects her login to be refused with "User is disabled".
     */
    private final List<ExampleUser> users = Arrays.asList(
            new ExampleUser("1", "10", "alice", "{noop}alice123", true),
            new ExampleUser("2", "10", "bob", "{noop}bob123", true),
            new ExampleUser("3", "20", "carol", "{noop}carol123", false));

    /**
     * A concurrent set because requests on different threads add, check and remove tokens at once;
     * it starts empty on every application start.
     */
    private final Set<String> allowList = ConcurrentHashMap.newKeySet();

    @Override
    public boolean isTokenInAllowList(String token) {
        return allowList.contains(token);
    }

    @Override
    public void saveTokenToAllowList(String token, UserDetailsSupport userDetails) {
        // The user details are not kept; only the token string decides later checks.
        allowList.add(token);
    }

    @Override
    public void removeTokenFromAllowList(String token) {
        allowList.remove(token);
    }

    @Override
    public UserDetailsSupport loadByUsernameAndAuthType(String username, String authType) {
        // authType is ignored, and an unknown username yields null.
        return users.stream().filter(user -> user.getUsername().equals(username)).findFirst().orElse(null);
    }

    @Override
    public UserDetailsSupport loadByUserIdAndOrgIdAndAuthType(Object userId, Object orgId, String authType) {
        // Uses equals against the stored strings, so userId "1" with orgId "10" finds alice, while
        // the same ids given as numbers match nobody and yield null.
        return users.stream().filter(user -> user.getUserId().equals(userId) && user.getOrgId().equals(orgId)).findFirst().orElse(null);
    }

    /**
     * 自定义登录：请求参数 username 即登录凭据
     */
    @Override
    public CustomAuthFormSupport getCustomForm(HttpServletRequest request) {
        String username = request.getParameter("username");
        // A request without a username parameter gives a null form.
        return username == null ? null : new UsernameForm(username);
    }

    @Override
    public UserDetailsSupport loadByCustomForm(CustomAuthFormSupport customForm) {
        // The cast assumes the form was built by getCustomForm above; authType is passed as null.
        return loadByUsernameAndAuthType(((UsernameForm) customForm).getUsername(), null);
    }

    @Data
    static class UsernameForm implements CustomAuthFormSupport {
        private final String username;
    }
}
