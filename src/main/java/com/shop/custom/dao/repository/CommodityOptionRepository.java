package com.shop.custom.dao.repository;

import com.crm.rely.backend.core.pojo.table.CommodityOptionTable;
import com.crm.rely.backend.dao.repository.BaseRepository;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * @description: 商品规格
 */
@Repository
public interface CommodityOptionRepository extends BaseRepository<CommodityOptionTable> {
    /**
     * 获取所有商品规格
     * @return
     */
    List<CommodityOptionTable> getAllByIdNotNull();

    /**
     * 获取商品规格
     * @param commodityOptionIds
     * @return
     */
    List<CommodityOptionTable> findAllByIdIn(List<Long> commodityOptionIds);

    /**
     * 获取商品规格
     * @param commodityIds
     * @return
     */
    List<CommodityOptionTable> findAllByCommodityIdIn(List<Long> commodityIds);

    /**
     * 获取商品规格
     * @param commodityId
     * @return
     */
    List<CommodityOptionTable> findAllByCommodityId(Long commodityId);

    /**
     * 获取商品规格
     * @param commodityId
     * @return
     */
    List<CommodityOptionTable> getAllByCommodityId(Long commodityId);

    /**
     * 获取商品规格
     * @param commodityIds
     * @return
     */
    List<CommodityOptionTable> getAllByCommodityIdIn(List<Long> commodityIds);

    /**
     * 获取商品规格
     * @param id
     * @return
     */
    CommodityOptionTable findFirstById(Long id);

    /**
     * 查询商品规格
     * @param id
     * @return
     */
    CommodityOptionTable getFirstById(Long id);
}
