/*
 * Returns every commodity type row as a DTO, copying same-named properties, wrapped in a success
 * result. No filter or paging is applied, so the result size equals the table size.
 */
package com.shop.custom.service.impl;

import com.crm.rely.backend.core.dto.base.BaseResultDto;
import com.crm.rely.backend.core.dto.commodity.type.CommodityTypeDto;
import com.crm.rely.backend.core.pojo.table.CommodityTypeTable;
import com.google.common.collect.Lists;
import com.shop.custom.dao.repository.CommodityTypeRepository;
import com.shop.custom.service.CommodityTypeService;

import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description: 商品类型标签信息接口实现类
 */
@Service
public class CommodityTypeServiceImpl implements CommodityTypeService {

    @Autowired
    private CommodityTypeRepository commodityTypeRepository;

    /**
     * 查询所有商品类型标签
     *
     * @return  返回所有商品类型标签
     * @throws Exception 抛出未知异常
     */
    @Override
    public BaseResultDto<List<CommodityTypeDto>> searchList() throws Exception {
        List<CommodityTypeTable> tables = commodityTypeRepository.findAll();
        List<CommodityTypeDto> dtos = Lists.newArrayList();
        // An empty table gives a success result with an empty list.
        for (CommodityTypeTable table : tables) {
            CommodityTypeDto dto = new CommodityTypeDto();
            BeanUtils.copyProperties(table, dto);
            dtos.add(dto);
        }
        return BaseResultDto.success(dtos);
    }
}
