/*
 * Serves two POST login endpoints that stamp the caller's IP, its looked-up address and the
 * current time onto the request body before handing it to CustomInfoService. loginByCId logs in
 * only when the service finds a matching customer, and otherwise answers with exists set to false
 * and no token. authorize passes the service's result straight to the inherited login under a
 * different prefix and returns the token as data.
 */
package com.shop.custom.controller.custom;

import com.crm.login.rely.backend.controller.BaseLoginController;
import com.crm.rely.backend.core.constant.PrefixEnum;
import com.crm.rely.backend.core.dto.base.BaseResultDto;
import com.crm.rely.backend.core.dto.custom.info.CustomInfoShopExistsDto;
import com.crm.rely.backend.core.entity.custom.info.CustomInfoAuthorizeEntity;
import com.crm.rely.backend.core.entity.custom.info.CustomInfoLoginByCIdEntity;
import com.crm.rely.backend.core.entity.custom.info.InfoEntity;
import com.crm.rely.backend.util.GetIpAndMac;
import com.shop.custom.service.CustomInfoService;

import java.util.Date;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @description: 用户控制器
 **/
@RestController
@RequestMapping("/shop/custom/service/custom")
public class CustomCSController extends BaseLoginController {

    @Autowired
    private CustomInfoService customInfoService;

    /**
     * 通过cid登录
     * @param entity
     * @return
     */
    @PostMapping("/loginByCId")
    public BaseResultDto<CustomInfoShopExistsDto> loginByCId(@RequestBody @Validated CustomInfoLoginByCIdEntity entity, HttpServletRequest request) throws Exception {
        // The IP must be set first because the address lookup on the next line reads it back from
        // the entity.
        entity.setIp(GetIpAndMac.getIp(request));
        entity.setAddress(GetIpAndMac.getAddresses(entity.getIp()));
        entity.setTime(new Date());
        InfoEntity infoEntity = customInfoService.getByCId(entity);
        CustomInfoShopExistsDto dto = new CustomInfoShopExistsDto();
        // A missing customer is a normal answer here, not an error: the response still succeeds,
        // only exists is false.
        if (infoEntity == null){
            dto.setExists(false);
        }else {
            // The prefix is set before login, so the token is issued under the shop-custom prefix
            // rather than the one authorize uses.
            infoEntity.setPrefix(PrefixEnum.PREFIX_SHOP_CUSTOM);
            String accessToken = super.login(infoEntity, entity.getSource());
            dto.setExists(true);
            dto.setAccessToken(accessToken);
        }
        return BaseResultDto.success(dto);
    }

    /**
     * 授权登录
     * @param entity
     * @return
     * @throws Exception
     */
    @PostMapping("/authorize")
    public BaseResultDto<Object> authorize(@RequestBody CustomInfoAuthorizeEntity entity, HttpServletRequest request) throws Exception{
        entity.setIp(GetIpAndMac.getIp(request));
        entity.setAddress(GetIpAndMac.getAddresses(entity.getIp()));
        entity.setAddTime(new Date());
        InfoEntity infoEntity = customInfoService.authorize(entity);
        infoEntity.setPrefix(PrefixEnum.PREFIX_CUSTOM);
        String accessToken = super.login(infoEntity, entity.getSource());
        // The token is returned as the result data next to the message key rather than wrapped in
        // a dto.
        return BaseResultDto.success("login_success",accessToken);
    }
}
