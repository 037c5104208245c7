/*
 * Handles customer login, logout, session info and points balance. Login normalises the
 * credentials, records the client IP, the address looked up from it and the current time, and
 * checks them through CustomInfoService. It then tags the resulting InfoEntity with the customer
 * prefix and passes it to BaseLoginController, which issues the access token sent back to the
 * client. Logout is delegated to the base class, and info copies the session entity into response
 * DTOs.
 */
package com.shop.custom.controller;

import com.crm.login.rely.backend.controller.BaseLoginController;
import com.crm.rely.backend.core.constant.PrefixEnum;
import com.crm.rely.backend.core.dto.base.BaseResultDto;
import com.crm.rely.backend.core.dto.custom.CustomInfoDto;
import com.crm.rely.backend.core.dto.custom.InfoDto;
import com.crm.rely.backend.core.entity.custom.info.CustomInfoLoginEntity;
import com.crm.rely.backend.core.entity.custom.info.InfoEntity;
import com.crm.rely.backend.util.GetIpAndMac;
import com.crm.rely.backend.util.MD5Util;
import com.shop.custom.service.CustomInfoService;

import java.util.Date;
import java.util.Objects;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/custom")
public class CustomController extends BaseLoginController {

    @Autowired
    private CustomInfoService customInfoService;

    @PostMapping("/login")
    public BaseResultDto login(@RequestBody @Validated CustomInfoLoginEntity entity, HttpServletRequest request, HttpServletResponse response) throws Exception {
        // Lower-casing makes 'Alice' and 'alice' the same login name, which matches an account
        // only if stored names are lower case.
        entity.setLoginName(entity.getLoginName().toLowerCase());
        // The password is hashed with MD5 before the lookup, so only the hash reaches the service.
        entity.setPassword(MD5Util.getMD5(entity.getPassword()));

        entity.setIp(GetIpAndMac.getIp(request));
        // The address is derived from the IP set on the line above, so these two steps must stay
        // in this order.
        entity.setAddress(GetIpAndMac.getAddresses(entity.getIp()));

        entity.setTime(new Date());

        InfoEntity infoEntity = customInfoService.login(entity);

        // The customer prefix is set before super.login builds the token, so the session is marked
        // as a customer one.
        infoEntity.setPrefix(PrefixEnum.PREFIX_CUSTOM);
        // super.login returns the access token, which is sent back as the data of the success
        // result under the message key login_success.
        String accessToken = super.login(infoEntity, entity.getSource());
        return BaseResultDto.success("login_success", accessToken);
    }

    @Override
    @PostMapping("/logout")
    public BaseResultDto logout(HttpServletRequest httpServletRequest) throws Exception {
        return super.logout(httpServletRequest);
    }

    @PostMapping("/info")
    public BaseResultDto info(InfoEntity entity) {
        InfoDto infoDto = new InfoDto();
        BeanUtils.copyProperties(entity, infoDto);
        // The nested customer object is converted on its own into a CustomInfoDto so the response
        // carries the DTO type; with no customer, the field is set to null.
        if(Objects.isNull(entity.getCustomInfo())) {
            infoDto.setCustomInfo(null);
        } else {
            CustomInfoDto customInfoDto = new CustomInfoDto();
            BeanUtils.copyProperties(entity.getCustomInfo(), customInfoDto);
            infoDto.setCustomInfo(customInfoDto);
        }
        return BaseResultDto.success(infoDto);
    }

    /**
     * 会员积分余额
     */
    @PostMapping("/balance")
    public BaseResultDto<Double> customIntegralBalance(InfoEntity infoEntity) throws Exception {
        // The balance is looked up by the session customer id, and the service returns it already
        // wrapped in a result.
        return customInfoService.getCustomIntegralBalanceByCustomId(infoEntity.getCustomInfo().getId());
    }
}
