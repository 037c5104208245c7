/*
 * Adds headers to every outgoing Feign request made while a servlet request is bound to the
 * current thread. It forwards the caller's Access-Token and Language headers and adds a freshly
 * generated Feign-Token. The Feign-Token is then saved in Redis as a key holding the access token,
 * so a receiving service can look the pair up.
 */
package com.shop.custom.configuration;

import com.crm.rely.backend.exception.ServiceException;
import com.crm.rely.backend.service.RedisService;
import com.crm.rely.backend.util.UUIDUtil;
import com.google.common.base.Strings;

import feign.RequestInterceptor;
import feign.RequestTemplate;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Configuration
public class FeignConfiguration implements RequestInterceptor {
    @Autowired
    private RedisService redisService;

    @Override
    public void apply(RequestTemplate requestTemplate) {
        // 从上下文中获得request
        ServletRequestAttributes attributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
        // RequestContextHolder holds nothing on threads not serving an HTTP request, and such
        // calls go out with none of these headers.
        if (null != attributes) {
            String feignToken = UUIDUtil.getUUID(); //其他微服务的验证头口令
            HttpServletRequest request = attributes.getRequest();
            String token = request.getHeader("Access-Token"); //原始请求头口令

            String language = request.getHeader("Language");

            // A caller without an Access-Token gets the generated UUID as its token, so the Redis
            // entry then maps that UUID to itself.
            if (Strings.isNullOrEmpty(token)) {
                token = feignToken;
            }
            requestTemplate.header("Access-Token", token).header("Feign-Token", feignToken).header("Language", language);

            try {
                // The expiry argument is 5 * 60 * 1000L = 300000, which is five minutes if counted
                // in milliseconds.
                redisService.saveObject(feignToken, token, 5 * 60 * 1000L);
            } catch (ServiceException e) {
                // A Redis failure is only printed: the request still goes out with its headers,
                // but without the stored entry.
                e.printStackTrace();
            }
        }
    }
}
