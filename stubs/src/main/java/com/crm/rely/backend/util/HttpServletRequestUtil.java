// Stand-in for the maker's shared library (com.crm.rely.backend), which can't be had here.
package com.crm.rely.backend.util;

import com.crm.rely.backend.service.RedisService;
import com.google.common.base.Strings;

import javax.servlet.http.HttpServletRequest;

public class HttpServletRequestUtil {
    /**
     * The login of the request's Access-Token: the token decrypts to "key!@#...", Redis maps that key
     * to the login's key and the login's key to the login. Null where a step finds nothing.
     */
    public static <T> T getLoginInfo(Class<T> type, HttpServletRequest request, RedisService redisService) {
        String accessToken = request.getHeader("Access-Token");
        if (Strings.isNullOrEmpty(accessToken)) {
            return null;
        }
        String decrypted = AESUtil.decrypt(accessToken);
        if (Strings.isNullOrEmpty(decrypted)) {
            return null;
        }
        String loginKey = redisService.getObject(decrypted.split("!@#")[0]);
        if (Strings.isNullOrEmpty(loginKey)) {
            return null;
        }
        Object login = redisService.getObject(loginKey);
        return type.isInstance(login) ? type.cast(login) : null;
    }
}
