package com.shop.custom.dao.mapper;

import com.crm.rely.backend.core.entity.commodity.CommoditySearchEntity;
import com.crm.rely.backend.core.pojo.table.CommodityTable;

import java.util.List;

import org.springframework.stereotype.Component;

/**
 * 商品Dao
 */
@Component
public interface CommodityDao {
    /**
     * 根据条件Entity检索商品表商品总数
     * @param entity
     * @return
     */
    Integer countSearch(CommoditySearchEntity entity);

    /**
     * 根据条件Entity检索商品表商品列表
     * @param entity
     * @return
     */
    List<CommodityTable> listSearch(CommoditySearchEntity entity);

    /**
     * 根据id获取商品表一条数据
     * @param id
     * @return
     */
    CommodityTable getOne(Long id);

    /**
     * 根据商品ID获取商品表库存
     * @param id
     * @return
     */
    Integer getNumberByIdAsync(Long id);

    /**
     * 更新商品表库存根据商品ID
     * @param commodityTable
     */
    void updateNumberById(CommodityTable commodityTable);

}
