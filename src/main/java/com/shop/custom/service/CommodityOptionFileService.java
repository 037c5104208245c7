/*
 * Declares operations on files attached to commodity options: saving a list of them against one
 * commodity, deleting, fetching results grouped in maps keyed by Long, and checking and uploading
 * multipart files.
 */
package com.shop.custom.service;

import com.crm.rely.backend.core.dto.commodity.option.file.CommodityOptionFileDto;
import com.crm.rely.backend.core.entity.commodity.CommodityDeleteEntity;
import com.crm.rely.backend.core.entity.commodity.option.file.CommodityOptionFileSaveEntity;
import com.crm.rely.backend.exception.ServiceException;

import java.util.List;
import java.util.Map;

import org.springframework.web.multipart.MultipartFile;

public interface CommodityOptionFileService {

    void save(
            List<CommodityOptionFileSaveEntity> commodityOptionFileSaveEntityList
            , Long commodityId) throws ServiceException;

    void delete(CommodityDeleteEntity commodityDeleteEntity) throws ServiceException;

    Map<Long, List<CommodityOptionFileDto>> getList(List<Long> commodityIdList) throws ServiceException;

    /**
     * The single-id overload still returns a map, unlike CommodityOptionService.getList(Long),
     * which returns a plain list.
     */
    Map<Long, List<CommodityOptionFileDto>> getList(Long commodityId) throws ServiceException;

    void validated(List<MultipartFile> files) throws ServiceException;

    /**
     * Unlike the other members it declares Exception rather than ServiceException, so callers must
     * handle broader failures.
     */
    List<String> uploadFile(List<MultipartFile> files) throws Exception;

}
