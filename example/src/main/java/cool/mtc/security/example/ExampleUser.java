/*
 * Holds one example user's fixed fields as the library's user details. It grants no authorities
 * and reports the account as never expired, never locked and with credentials never expired, so
 * among the status checks only enabled can be false.
 */
package cool.mtc.security.example;

import cool.mtc.security.data.model.UserDetailsSupport;

import java.util.Collection;
import java.util.Collections;

import lombok.AllArgsConstructor;
import lombok.Getter;

import org.springframework.security.core.GrantedAuthority;

/**
 * 示例用户 <br/>
 */
@Getter
@AllArgsConstructor
public class ExampleUser implements UserDetailsSupport {
    private final String userId;
    private final String orgId;
    private final String username;
    private final String password;
    private final boolean enabled;

    @Override
    public Collection<? extends GrantedAuthority> getAuthorities() {
        // With no authorities, a rule such as hasRole("ADMIN") denies every example user, as
        // SettingsTest expects.
        return Collections.emptyList();
    }

    @Override
    public boolean isAccountNonExpired() {
        return true;
    }

    @Override
    public boolean isAccountNonLocked() {
        return true;
    }

    @Override
    public boolean isCredentialsNonExpired() {
        return true;
    }
}
