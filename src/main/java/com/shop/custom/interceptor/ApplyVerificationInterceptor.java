/*
 * Gates requests by checking for a logged-in record and its approval status before the handler
 * runs. preHandle first lets OPTIONS requests through. It then asks HttpServletRequestUtil for a
 * login record built from the request and Redis. If there is none, it decodes the Access-Token
 * header instead: AES-decrypt it, split it on "!@#", look up the first piece in Redis to get a
 * second key, and look that key up to get the InfoEntity. A missing record gets a 600 "invalid"
 * response, and a record whose status isn't PASSED_STATUS gets a localized 400 response.
 * postHandle and afterCompletion are empty.
 */
package com.shop.custom.interceptor;

import com.crm.rely.backend.aspect.ControllerAop;
import com.crm.rely.backend.configuration.LocaleMessage;
import com.crm.rely.backend.core.constant.Constants;
import com.crm.rely.backend.core.dto.base.BaseResultDto;
import com.crm.rely.backend.core.entity.custom.info.InfoEntity;
import com.crm.rely.backend.service.RedisService;
import com.crm.rely.backend.util.AESUtil;
import com.crm.rely.backend.util.HttpServletRequestUtil;
import com.crm.rely.backend.util.InteceptorResultUtil;
import com.google.common.base.Strings;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.ModelAndView;

public class ApplyVerificationInterceptor implements HandlerInterceptor {

    @Autowired
    private RedisService redisService;
    @Autowired
    private ControllerAop controllerAop;
    @Autowired
    private LocaleMessage localeMessage;

    public ApplyVerificationInterceptor() {
    }

    public ApplyVerificationInterceptor(RedisService redisService) {
        this.redisService = redisService;
    }

    /**
     * Lets a caller pass the collaborators directly instead of relying on field injection.
     */
    public ApplyVerificationInterceptor(
            RedisService redisService
            , ControllerAop controllerAop
            , LocaleMessage localeMessage) {
        this.redisService = redisService;
        this.controllerAop = controllerAop;
        this.localeMessage = localeMessage;
    }

    @Override
    public boolean preHandle(
            HttpServletRequest httpServletRequest
            , HttpServletResponse httpServletResponse
            , Object handler) throws Exception {

        // CORS preflight OPTIONS requests are passed through before any login lookup or Redis
        // access.
        if (httpServletRequest.getMethod().equals(RequestMethod.OPTIONS.name())) {
            return true;
        }

        boolean isLogin = true;
        // The first source of the login record; when this yields null, the token header below is
        // the fallback.
        InfoEntity loginInfo = HttpServletRequestUtil.getLoginInfo(InfoEntity.class, httpServletRequest, redisService);

        if (loginInfo == null) {
            String accessToken = httpServletRequest.getHeader("Access-Token");
            if (Strings.isNullOrEmpty(accessToken)) {
                isLogin = false;
            } else {

                String decryptString = AESUtil.decrypt(accessToken);

                if (Strings.isNullOrEmpty(decryptString)) {
                    isLogin = false;
                } else {
                    // The separator has no regex metacharacters, so it splits literally:
                    // "abc!@#xyz" gives ["abc","xyz"]. At least two parts are required, but only
                    // the first is used.
                    String[] sp = decryptString.split("!@#");
                    if (sp == null || sp.length < 2) {
                        isLogin = false;
                    } else {
                        String token = sp[0];
                        // This is a two-step lookup: the token maps to another Redis key, and that
                        // key's value is the login record.
                        String value = redisService.getObject(token);

                        if (Strings.isNullOrEmpty(value)) {
                            isLogin = false;
                        } else {
                            loginInfo = redisService.getObject(value);
                        }

                    }
                }
            }
        }

        // A record that is still missing here, from any branch, is rejected with code 600.
        if (loginInfo == null) {
            InteceptorResultUtil.returnResult(httpServletResponse, BaseResultDto.result(600, "invalid"));
            return false;
        } else {
            // Both rejections write their body through InteceptorResultUtil and return false, so
            // the handler is never invoked.
            if (!Constants.PASSED_STATUS.equals(loginInfo.getCustomInfo().getStatus())) {
                String msg = localeMessage.getMessage("validation_data", "validation_data");
                InteceptorResultUtil.returnResult(httpServletResponse, BaseResultDto.result(400, msg));
                return false;
            }
        }


        // Getting here means a record was found, and isLogin is only cleared on paths that leave
        // loginInfo null, so this returns true.
        return isLogin;
    }

    @Override
    public void postHandle(
            HttpServletRequest httpServletRequest
            , HttpServletResponse httpServletResponse
            , Object handler, ModelAndView modelAndView) throws Exception {

    }

    @Override
    public void afterCompletion(
            HttpServletRequest httpServletRequest
            , HttpServletResponse httpServletResponse
            , Object handler, Exception e) throws Exception {

    }
}
