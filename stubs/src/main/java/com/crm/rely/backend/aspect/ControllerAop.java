// Stand-in for the maker's shared library (com.crm.rely.backend), which can't be had here.
package com.crm.rely.backend.aspect;

import com.crm.rely.backend.core.entity.custom.info.InfoEntity;
import com.crm.rely.backend.service.RedisService;
import com.crm.rely.backend.util.HttpServletRequestUtil;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * Around every controller: an InfoEntity parameter gets the login of the request's Access-Token.
 */
@Aspect
@Component
public class ControllerAop {
    @Autowired
    private RedisService redisService;

    @Around("@within(org.springframework.web.bind.annotation.RestController)")
    public Object around(ProceedingJoinPoint joinPoint) throws Throwable {
        Object[] args = joinPoint.getArgs();
        ServletRequestAttributes attributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
        for (int i = 0; i < args.length && attributes != null; i++) {
            if (args[i] instanceof InfoEntity) {
                InfoEntity login = HttpServletRequestUtil.getLoginInfo(InfoEntity.class, attributes.getRequest(), redisService);
                if (login != null) {
                    args[i] = login;
                }
            }
        }
        return joinPoint.proceed(args);
    }
}
