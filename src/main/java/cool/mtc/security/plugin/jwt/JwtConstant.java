/*
 * Key names for the user id, org id and auth type values in JWT parameters.
 */
package cool.mtc.security.plugin.jwt;

public class JwtConstant {

    public static final String PARAM_KEY_USER_ID = "userId";

    public static final String PARAM_KEY_ORG_ID = "orgId";

    public static final String PARAM_KEY_AUTH_TYPE = "authType";

}
