/*
 * Declares commodity read operations: a paged search driven by a CommoditySearchEntity, and a
 * single lookup by id, both returned inside result wrappers.
 */
package com.shop.custom.service;

import com.crm.rely.backend.core.dto.base.BaseResultDto;
import com.crm.rely.backend.core.dto.base.BaseResultWithPagerDto;
import com.crm.rely.backend.core.dto.commodity.CommodityDto;
import com.crm.rely.backend.core.entity.commodity.CommoditySearchEntity;

import java.util.List;

public interface CommodityService {

    BaseResultWithPagerDto<List<CommodityDto>> searchList(
            CommoditySearchEntity commoditySearchEntity) throws Exception;

    BaseResultDto<CommodityDto> searchSingle(Long id) throws Exception;

}
