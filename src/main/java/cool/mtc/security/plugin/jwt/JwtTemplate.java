/*
 * Issues and reads JWTs carrying user ID, org ID and auth type, signed with the key and algorithm
 * from JwtProperties. Two durations apply: the final one becomes the exp claim and is enforced by
 * the parser, while the valid one is compared only in isExpired.
 */
package cool.mtc.security.plugin.jwt;

import cool.mtc.security.data.model.UserDetailsSupport;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.Jwts;

import java.util.Date;

/**
 * JWT 模版类 <br/>
 * 签发与解析 Token <br/>
 */
public class JwtTemplate {

    private final JwtProperties jwtProperties;

    public JwtTemplate(JwtProperties jwtProperties) {
        this.jwtProperties = jwtProperties;
    }

    /**
     * 签发 Token，最终有效时长之后不可再用
     *
     * @param user     用户信息
     * @param authType 认证方式
     * @return Token
     */
    public String createToken(UserDetailsSupport user, String authType) {
        Date now = new Date();
        // With a final duration of 7 days, exp = iat + 604,800,000 ms; parsing fails from then on.
        return Jwts.builder()
                .claim(JwtConstant.PARAM_KEY_USER_ID, user.getUserId())
                .claim(JwtConstant.PARAM_KEY_ORG_ID, user.getOrgId())
                .claim(JwtConstant.PARAM_KEY_AUTH_TYPE, authType)
                .setIssuedAt(now)
                .setExpiration(new Date(now.getTime() + jwtProperties.getFinalValidDuration().toMillis()))
                .signWith(jwtProperties.getSignatureAlgorithm(), jwtProperties.getKey())
                .compact();
    }

    /**
     * 解析并校验 Token：签名不符、格式错误或超过最终有效时长时抛出 JwtException
     *
     * @param token Token
     * @return 令牌数据
     */
    public Claims parseToken(String token) {
        return Jwts.parser().setSigningKey(jwtProperties.getKey()).parseClaimsJws(token).getBody();
    }

    /**
     * 是否超过有效时长（此时仍可在最终有效时长内续签）
     *
     * @param claims 令牌数据
     * @return 是否过期
     */
    public boolean isExpired(Claims claims) {
        // Measured from iat: with a 2-hour valid duration, a token issued at t counts as expired
        // only after t + 7,200,000 ms; the exact boundary still counts as valid. Tokens from
        // createToken always carry iat.
        return claims.getIssuedAt().getTime() + jwtProperties.getValidDuration().toMillis() < System.currentTimeMillis();
    }
}
