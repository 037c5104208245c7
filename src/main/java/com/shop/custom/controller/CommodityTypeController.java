/*
 * Returns the list of commodity types through one POST endpoint that takes no request body and
 * passes the call straight to CommodityTypeService. No customer context or filter is passed to the
 * service.
 */
package com.shop.custom.controller;

import com.crm.rely.backend.core.dto.base.BaseResultDto;
import com.crm.rely.backend.core.dto.commodity.type.CommodityTypeDto;
import com.shop.custom.service.CommodityTypeService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/commodity/type")
public class CommodityTypeController {
    @Autowired
    private CommodityTypeService commodityTypeService;

    @PostMapping("/search/list")
    public BaseResultDto<List<CommodityTypeDto>> searchList() throws Exception {
        return commodityTypeService.searchList();
    }
}
