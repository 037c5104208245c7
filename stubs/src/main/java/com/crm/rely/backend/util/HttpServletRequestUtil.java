// Stand-in for the maker's shared library (com.crm.rely.backend), which can't be had here.
package com.crm.rely.backend.util;

import com.crm.rely.backend.service.RedisService;
import com.google.common.base.Strings;

import javax.servlet.http.HttpServletRequest;

public class HttpServletRequestUtil {
    /**
     * The login of the request's Access-Token: Redis maps the token's key to the login's key and
     * the login's key to the login. Null where a step finds nothing.
     */
    public static <T> T getLoginInfo(Class<T> type, HttpServletRequest request, RedisService redisService) {
        String tokenKey = getTokenKey(request);
        String loginKey = tokenKey == null ? null : redisService.getObject(tokenKey);
        if (Strings.isNullOrEmpty(loginKey)) {
            return null;
        }
        Object login = redisService.getObject(loginKey);
        return type.isInstance(login) ? type.cast(login) : null;
    }

    /**
     * The key of the request's Access-Token, which decrypts to "key!@#..."; null where there is none.
     */
    public static String getTokenKey(HttpServletRequest request) {
        String accessToken = request.getHeader("Access-Token");
        String decrypted = Strings.isNullOrEmpty(accessToken) ? null : AESUtil.decrypt(accessToken);
        return Strings.isNullOrEmpty(decrypted) ? null : decrypted.split("!@#")[0];
    }
}
