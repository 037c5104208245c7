/*
 * Registers an ApplyVerificationInterceptor on the Spring MVC interceptor chain, limited to the
 * URL patterns read from ApplyVerificationConfigureProperty. The interceptor is built by hand from
 * the injected Redis service, controller aspect and locale messages. The class also exposes a
 * LoginInterceptor bean, which addInterceptors does not register.
 */
package com.shop.custom.configuration;

import com.crm.login.rely.backend.interceptor.LoginInterceptor;
import com.crm.rely.backend.aspect.ControllerAop;
import com.crm.rely.backend.configuration.LocaleMessage;
import com.crm.rely.backend.service.RedisService;
import com.shop.custom.interceptor.ApplyVerificationInterceptor;
import com.shop.custom.property.ApplyVerificationConfigureProperty;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurerAdapter;

@Configuration
public class ApplyVerificationInterceptorConfiguration extends WebMvcConfigurerAdapter {
    @Autowired
    ApplyVerificationConfigureProperty applyVerificationConfigureProperty;//拦截路径属性

    @Autowired
    private RedisService redisService;

    @Autowired
    private ControllerAop controllerAop;

    @Autowired
    private LocaleMessage localeMessage;

    @Bean
    LoginInterceptor loginInterceptor() {
        return new LoginInterceptor();
    }

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        // The interceptor is created with new rather than as a bean, so its collaborators must be
        // passed through the constructor; request paths outside getPathPatterns() never reach it.
        registry.addInterceptor(new ApplyVerificationInterceptor(redisService, controllerAop, localeMessage)).addPathPatterns(applyVerificationConfigureProperty.getPathPatterns());
        super.addInterceptors(registry);
    }
}
