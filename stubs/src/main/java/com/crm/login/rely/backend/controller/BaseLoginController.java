// Stand-in for the maker's shared library (com.crm.login.rely.backend), which can't be had here.
package com.crm.login.rely.backend.controller;

import com.crm.rely.backend.core.dto.base.BaseResultDto;
import com.crm.rely.backend.core.entity.custom.info.InfoEntity;
import com.crm.rely.backend.service.RedisService;
import com.crm.rely.backend.util.AESUtil;
import com.crm.rely.backend.util.HttpServletRequestUtil;
import com.crm.rely.backend.util.UUIDUtil;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Logs in and out: Redis keeps the login under its prefix and id, and a fresh token that points at
 * that key; the Access-Token is the token, encrypted.
 */
public class BaseLoginController {
    private static final long LOGIN_MILLIS = 2 * 60 * 60 * 1000L;

    @Autowired
    private RedisService redisService;

    protected String login(InfoEntity info, String source) throws Exception {
        String key = info.getPrefix() + ":" + info.getId();
        String token = UUIDUtil.getUUID();
        redisService.saveObject(key, info, LOGIN_MILLIS);
        redisService.saveObject(token, key, LOGIN_MILLIS);
        return AESUtil.encrypt(token + "!@#" + System.currentTimeMillis());
    }

    public BaseResultDto logout(HttpServletRequest request) throws Exception {
        String tokenKey = HttpServletRequestUtil.getTokenKey(request);
        if (tokenKey != null) {
            redisService.delete(tokenKey);
        }
        return BaseResultDto.success();
    }
}
