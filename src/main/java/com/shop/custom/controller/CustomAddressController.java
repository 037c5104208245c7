/*
 * Manages the logged-in customer's addresses: add, delete, update and paged listing, each
 * delegated to CustomAddressService. Every handler takes the customer id from the InfoEntity
 * argument, not from the request body, so writes and searches carry the caller's own id. Add and
 * update set isDefault to 0 when the client omits it.
 */
package com.shop.custom.controller;

import com.crm.rely.backend.core.dto.base.BaseResultDto;
import com.crm.rely.backend.core.dto.base.BaseResultWithPagerDto;
import com.crm.rely.backend.core.dto.custom.address.CustomAddressDto;
import com.crm.rely.backend.core.entity.base.SingleLongEntity;
import com.crm.rely.backend.core.entity.custom.address.CustomAddressAddEntity;
import com.crm.rely.backend.core.entity.custom.address.CustomAddressListSearchEntity;
import com.crm.rely.backend.core.entity.custom.address.CustomAddressUpdateEntity;
import com.crm.rely.backend.core.entity.custom.info.CustomInfoEntity;
import com.crm.rely.backend.core.entity.custom.info.InfoEntity;
import com.shop.custom.service.CustomAddressService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/custom/address")
public class CustomAddressController {

    @Autowired
    private CustomAddressService customAddressService;

    @PostMapping("/add")
    public BaseResultDto<Object> add(@RequestBody @Validated CustomAddressAddEntity entity, InfoEntity infoEntity) throws Exception {
        // Overwrites any customId in the body; a session without customInfo would throw
        // NullPointerException here.
        entity.setCustomId(infoEntity.getCustomInfo().getId());
        // A missing flag becomes 0, so the service never receives null; a value the client sends,
        // such as 1, is passed through unchanged.
        if (entity.getIsDefault() == null) {
            entity.setIsDefault(0);
        }
        return customAddressService.saveForm(entity);
    }

    @PostMapping("/delete")
    public BaseResultDto<Object> delete(@RequestBody @Validated SingleLongEntity entity, InfoEntity infoEntity) throws Exception {
        // The service receives both the address id and the session customer id, so it can match
        // the address to its owner.
        return customAddressService.deleteByIdAndCustomId(entity.getId(), infoEntity.getCustomInfo().getId());
    }

    @PostMapping("/update")
    public BaseResultDto<Object> update(@RequestBody @Validated CustomAddressUpdateEntity entity, InfoEntity infoEntity) throws Exception {
        CustomInfoEntity customInfoEntity = infoEntity.getCustomInfo();
        entity.setCustomId(customInfoEntity.getId());
        // Same default as add: an omitted flag is sent as 0.
        if (entity.getIsDefault() == null) {
            entity.setIsDefault(0);
        }
        return customAddressService.updateForm(entity);
    }


    @PostMapping("/search/list")
    public BaseResultWithPagerDto<List<CustomAddressDto>> getList(@RequestBody @Validated CustomAddressListSearchEntity entity, InfoEntity infoEntity) throws Exception {
        // Listing is scoped by the session customer id, replacing whatever the body held.
        entity.setCustomId(infoEntity.getCustomInfo().getId());
        return customAddressService.getList(entity);
    }

}
