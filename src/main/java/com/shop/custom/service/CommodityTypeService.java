/*
 * Declares a parameterless lookup that returns a list of commodity types inside a BaseResultDto
 * wrapper.
 */
package com.shop.custom.service;

import com.crm.rely.backend.core.dto.base.BaseResultDto;
import com.crm.rely.backend.core.dto.commodity.type.CommodityTypeDto;

import java.util.List;

public interface CommodityTypeService {

    BaseResultDto<List<CommodityTypeDto>> searchList() throws Exception;
}
