package com.shop.custom.dao.mapper;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Component;

/**
 * 商品规格Dao
 */
@Component
public interface CommodityOptionDao {
    /**
     * 根据商品规格ID获取商品规格表库存
     * @param id
     * @return
     */
    Integer getNumberByIdAsync(Long id);

    /**
     * 更新商品规格表数量根据商品规格ID
     * @param id
     * @param number
     */
    void updateNumberById(@Param("id") Long id, @Param("number") Integer number);
}
