/*
 * Password login built on AuthTemplate's hooks: the verify code is checked through
 * SecurityService, the user is loaded by username under the PASSWORD auth type, and the submitted
 * password is matched against the stored one with the PasswordEncoder. An AuthToken tagged
 * PASSWORD is then built. Each hook casts the form to PasswordAuthForm, so any other form type
 * fails with ClassCastException.
 */
package cool.mtc.security.auth.password;

import cool.mtc.security.auth.AuthFormSupport;
import cool.mtc.security.auth.AuthTemplate;
import cool.mtc.security.auth.AuthToken;
import cool.mtc.security.constant.AuthTypeConstant;
import cool.mtc.security.data.model.UserDetailsSupport;
import cool.mtc.security.service.SecurityService;

import org.springframework.security.authentication.BadCredentialsException;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.security.crypto.password.PasswordEncoder;

/**
 * 用户名密码认证模版类 <br/>
 */
public class PasswordAuthTemplate extends AuthTemplate {

    private final SecurityService securityService;

    private final PasswordEncoder passwordEncoder;

    public PasswordAuthTemplate(SecurityService securityService, PasswordEncoder passwordEncoder) {
        this.securityService = securityService;
        this.passwordEncoder = passwordEncoder;
    }

    /**
     * 校验验证码
     */
    @Override
    protected void handlePreCheck(AuthFormSupport authFormSupport) {
        // SecurityService alone decides what counts as a wrong code, including a null one; a true
        // answer rejects the login.
        if (securityService.isVerifyCodeError(((PasswordAuthForm) authFormSupport).getVerifyCode())) {
            throw new BadCredentialsException("Verify code error");
        }
    }

    @Override
    protected UserDetailsSupport loadUserDetails(AuthFormSupport authFormSupport) {
        UserDetailsSupport user = securityService.loadByUsernameAndAuthType(((PasswordAuthForm) authFormSupport).getUsername(), AuthTypeConstant.PASSWORD);
        // A null lookup result becomes UsernameNotFoundException, so this hook never returns null.
        if (user == null) {
            throw new UsernameNotFoundException("User not found");
        }
        return user;
    }

    /**
     * 校验密码
     */
    @Override
    protected void handlePostCheck(AuthFormSupport authFormSupport, UserDetailsSupport userDetailsSupport) {
        String password = ((PasswordAuthForm) authFormSupport).getPassword();
        // A missing password is rejected before it reaches matches, with the same message as a
        // mismatch, so the response does not tell the two apart.
        if (password == null || !passwordEncoder.matches(password, userDetailsSupport.getPassword())) {
            throw new BadCredentialsException("Bad credentials");
        }
    }

    @Override
    protected AuthToken handleResult(AuthFormSupport authFormSupport, UserDetailsSupport userDetailsSupport) {
        return new AuthToken(authFormSupport, userDetailsSupport, AuthTypeConstant.PASSWORD);
    }
}
