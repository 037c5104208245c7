package com.shop.custom.dao.repository;

import com.crm.rely.backend.core.pojo.table.CommodityOptionFileTable;
import com.crm.rely.backend.dao.repository.BaseRepository;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * @description: 商品规格文件
 */
@Repository
public interface CommodityOptionFileRepository extends BaseRepository<CommodityOptionFileTable> {
    /**
     * 获取所有商品规格文件
     * @return
     */
    List<CommodityOptionFileTable> getAllByIdNotNull();

    /**
     * 获取商品规格文件
     * @param commodityOptionIds
     * @return
     */
    List<CommodityOptionFileTable> findAllByIdIn(List<Long> commodityOptionIds);

    /**
     * 获取商品规格文件
     * @return
     */
    List<CommodityOptionFileTable> getAllByCommodityIdIn(List<Long> commodityIds);

    /**
     * 获取商品规格文件
     * @param commodityId
     * @return
     */
    List<CommodityOptionFileTable> findAllByCommodityId(Long commodityId);

    /**
     * 获取商品规格文件
     * @param commodityId
     * @return
     */
    List<CommodityOptionFileTable> getAllByCommodityId(Long commodityId);

    /**
     * 获取商品规格文件
     * @return
     */
    List<CommodityOptionFileTable> findAllByCommodityIdIn(List<Long> commodityIds);

    /**
     * 获取商品规格文件
     * @param commodityOptionId
     * @return
     */
    CommodityOptionFileTable findFirstById(Long commodityOptionId);

    /**
     * 查询商品规格文件
     * @param id
     * @return
     */
    CommodityOptionFileTable getFirstById(Long id);
}
