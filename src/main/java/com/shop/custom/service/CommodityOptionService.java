/*
 * Declares commodity option operations: saving a list of options for one commodity, deleting
 * through a CommodityDeleteEntity, listing options by one or many commodity ids, and fetching one
 * option row by its id.
 */
package com.shop.custom.service;

import com.crm.rely.backend.core.dto.commodity.option.CommodityOptionDto;
import com.crm.rely.backend.core.entity.commodity.CommodityDeleteEntity;
import com.crm.rely.backend.core.entity.commodity.option.CommodityOptionSaveEntity;
import com.crm.rely.backend.core.pojo.table.CommodityOptionTable;
import com.crm.rely.backend.exception.ServiceException;

import java.util.List;
import java.util.Map;

public interface CommodityOptionService {
    void save(
            List<CommodityOptionSaveEntity> optionSaveEntityList
            , Long commodityId) throws ServiceException;

    void delete(CommodityDeleteEntity commodityDeleteEntity) throws ServiceException;

    /**
     * The batch form groups its lists in a map keyed by Long, while the single-id form returns one
     * list directly.
     */
    Map<Long, List<CommodityOptionDto>> getList(List<Long> commodityIdList) throws ServiceException;

    List<CommodityOptionDto> getList(Long commodityId) throws ServiceException;

    /**
     * Returns the table pojo rather than a DTO.
     */
    CommodityOptionTable getById(Long optionId) throws ServiceException;
}
