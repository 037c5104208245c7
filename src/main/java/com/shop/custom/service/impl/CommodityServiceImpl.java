/*
 * Serves commodities to the storefront: a paged search and a single-commodity detail view. Search
 * counts matches first, builds a page descriptor and, only if there are matches, loads the page
 * rows, converts them to DTOs and attaches files fetched in one query for all ids. The detail view
 * loads one commodity, its files and its options with their files through the option service.
 * tableToDto gives each DTO an empty files list that later steps append to or replace.
 */
package com.shop.custom.service.impl;

import com.crm.rely.backend.core.dto.base.BaseResultDto;
import com.crm.rely.backend.core.dto.base.BaseResultWithPagerDto;
import com.crm.rely.backend.core.dto.base.PageDto;
import com.crm.rely.backend.core.dto.commodity.CommodityDto;
import com.crm.rely.backend.core.dto.commodity.file.CommodityFileDto;
import com.crm.rely.backend.core.entity.commodity.CommoditySearchEntity;
import com.crm.rely.backend.core.pojo.table.CommodityFileTable;
import com.crm.rely.backend.core.pojo.table.CommodityTable;
import com.crm.rely.backend.exception.ServiceException;
import com.crm.rely.backend.util.FormatPage;
import com.google.common.collect.Lists;
import com.shop.custom.dao.mapper.CommodityDao;
import com.shop.custom.dao.repository.CommodityFileRepository;
import com.shop.custom.service.CommodityOptionService;
import com.shop.custom.service.CommodityService;

import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * @description: 前台商品接口
 */
@Service
public class CommodityServiceImpl implements CommodityService {

    @Autowired
    private CommodityDao commodityDao;

    @Autowired
    private CommodityFileRepository commodityFileRepository;

    @Autowired
    private CommodityOptionService commodityOptionService;

    /**
     * 首页搜索商品列表
     *
     * @param entity 搜索实体
     * @return 商品列表
     * @throws Exception 未知异常
     */
    @Override
    public BaseResultWithPagerDto<List<CommodityDto>> searchList(CommoditySearchEntity entity)
            throws Exception {
        // The count feeds the page descriptor; when it is zero the result carries only the pager
        // and listSearch is never run.
        Integer count = commodityDao.countSearch(entity);
        PageDto pageDto = FormatPage.format(entity.getPage(), count);
        if (count <= 0) {
            return new BaseResultWithPagerDto<>(200, "search_success", pageDto);
        }

        List<CommodityTable> tables = commodityDao.listSearch(entity);
        List<CommodityDto> dtos = Lists.newArrayList();
        // Ids are collected in the same loop as the DTOs so the files for the whole page can be
        // fetched with one query.
        List<Long> commodityIdArr = Lists.newArrayList();
        for (CommodityTable table : tables) {
            commodityIdArr.add(table.getId());
            dtos.add(tableToDto(table));
        }

        if (!CollectionUtils.isEmpty(commodityIdArr)) {
            // Files are matched to commodities in memory with a nested loop, so the work grows
            // with page size times file count.
            List<CommodityFileTable> fileTables = commodityFileRepository.getByCommodityIdIn(commodityIdArr);
            for (CommodityDto dto : dtos) {
                for (CommodityFileTable fileTable : fileTables) {
                    // Long ids are compared with equals, so matching holds for values outside the
                    // small boxed-value cache.
                    if (dto.getId().equals(fileTable.getCommodityId())) {
                        CommodityFileDto fileDto = new CommodityFileDto();
                       BeanUtils.copyProperties(fileTable, fileDto);
                       dto.getFiles().add(fileDto);
                    }
                }
            }
        }

        return new BaseResultWithPagerDto<>(200, "search_success", pageDto, dtos);
    }

    /**
     * 查看一个商品的详情
     *
     * @param id 商品id
     * @return 商品详情
     * @throws Exception 未知异常
     */
    @Override
    public BaseResultDto<CommodityDto> searchSingle(Long id) throws Exception {
        CommodityTable table = commodityDao.getOne(id);
        if (table == null) {
            // A missing commodity ends the call with the commodity_not_found ServiceException
            // instead of a result.
            throw new ServiceException("commodity_not_found");
        }
        CommodityDto dto = tableToDto(table);

        List<CommodityFileTable> fileTables = commodityFileRepository.getAllByCommodityId(table.getId());
        List<CommodityFileDto> fileDtos = Lists.newArrayList();
        if (!CollectionUtils.isEmpty(fileTables)) {
            for (CommodityFileTable fileTable : fileTables) {
                CommodityFileDto fileDto = new CommodityFileDto();
                BeanUtils.copyProperties(fileTable, fileDto);
                fileDtos.add(fileDto);
            }
        }
        // Always sets a list, empty when the commodity has no files.
        dto.setFiles(fileDtos);
        // Options come with their own files; this is null when the commodity has no options.
        dto.setCommodityOptions(commodityOptionService.getList(id));

        return BaseResultDto.success(dto);
    }

    /**
     * 商品表对象转dto
     *
     * @param table 表对象
     * @return  dto对象
     * @throws Exception 未知异常
     */
    private CommodityDto tableToDto(CommodityTable table) throws Exception {
        if (table == null) return null;

        CommodityDto dto = new CommodityDto();
        BeanUtils.copyProperties(table, dto);
        // A fresh list lets searchList append to getFiles() without a null check.
        dto.setFiles(Lists.newArrayList());
        return dto;
    }
}
