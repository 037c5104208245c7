package com.shop.custom.dao.repository;

import com.crm.rely.backend.core.pojo.table.CommodityFileTable;
import com.crm.rely.backend.dao.repository.BaseRepository;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * @description: 商品文件
 */
@Repository
public interface CommodityFileRepository extends BaseRepository<CommodityFileTable> {
    /**
     * 获取商品文件
     * @param commodityId
     * @return
     */
    List<CommodityFileTable> getAllByCommodityId(Long commodityId);

    /**
     * 查询商品文件
     * @param ids
     * @return
     */
    List<CommodityFileTable> getByCommodityIdIn(List<Long> ids);
}
