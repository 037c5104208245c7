// Stand-in for the maker's shared library (com.crm.login.rely.backend), which can't be had here.
package com.crm.login.rely.backend.interceptor;

import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

/**
 * The library's login interceptor; this project only makes it a bean and checks logins with its
 * own interceptor.
 */
public class LoginInterceptor extends HandlerInterceptorAdapter {
}
