/*
 * Serves commodity lookups over POST: a paged list search and a single lookup by id, both
 * delegated to CommodityService. The list search replaces the client-supplied country, language
 * and time with server-side values before querying.
 */
package com.shop.custom.controller;

import com.crm.rely.backend.core.dto.base.BaseResultDto;
import com.crm.rely.backend.core.dto.base.BaseResultWithPagerDto;
import com.crm.rely.backend.core.dto.commodity.CommodityDto;
import com.crm.rely.backend.core.entity.base.SingleLongEntity;
import com.crm.rely.backend.core.entity.commodity.CommoditySearchEntity;
import com.crm.rely.backend.core.entity.custom.info.InfoEntity;
import com.shop.custom.service.CommodityService;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/commodity")
public class CommodityController {

    @Autowired
    private CommodityService commodityService;

    @PostMapping("/search/list")
    public BaseResultWithPagerDto<List<CommodityDto>> searchList(@RequestBody @Validated CommoditySearchEntity entity, InfoEntity infoEntity) throws Exception {
        // The country comes from the logged-in customer's profile and overwrites any country in
        // the body; a session without customInfo would throw NullPointerException here.
        entity.setCountry(infoEntity.getCustomInfo().getCountry());
        // The language is always cleared, whatever the request body held.
        entity.setLang(null);
        // The current server time replaces any time sent by the client.
        entity.setTime(new Date());
        return commodityService.searchList(entity);
    }

    @PostMapping("/search/single")
    public BaseResultDto<CommodityDto> searchSingle(@RequestBody @Validated SingleLongEntity entity) throws Exception {
        // Unlike the list search, no customer or country value is applied to the single lookup.
        return commodityService.searchSingle(entity.getId());
    }
}
