package com.shop.custom.dao.repository;

import com.crm.rely.backend.core.pojo.table.CommodityTypeTable;
import com.crm.rely.backend.dao.repository.BaseRepository;

import org.springframework.stereotype.Repository;

/**
 * @description: 商品类型
 */
@Repository
public interface CommodityTypeRepository extends BaseRepository<CommodityTypeTable> {
}
