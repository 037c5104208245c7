package com.shop.custom.dao.repository;

import com.crm.rely.backend.core.pojo.table.OrderTable;
import com.crm.rely.backend.dao.repository.BaseRepository;

import java.util.List;

import javax.persistence.LockModeType;

import org.springframework.data.jpa.repository.Lock;

/**
 * @description: 订单
 */
public interface OrderRepository extends BaseRepository<OrderTable> {
    /**
     * 删除订单
     * @param orderId
     * @param customId
     */
    void deleteByIdAndCustomId(Long orderId, Long customId);

    /**
     * 统计无规格订单数量
     * @param customId
     * @param commodityId
     * @param status
     * @return
     */
    Integer countByCustomIdAndCommodityIdAndStatusInAndCommodityOptionIdIsNull(Long customId, Long commodityId, List<Integer> status);

    /**
     * 统计规格订单数量
     * @param customId
     * @param commodityId
     * @param commodityOptionId
     * @param status
     * @return
     */
    Integer countByCustomIdAndCommodityIdAndCommodityOptionIdAndStatusIn(Long customId, Long commodityId, Long commodityOptionId, List<Integer> status);

    /**
     * 获取订单 (行锁)
     * @param id
     * @return
     */
    @Lock(value = LockModeType.PESSIMISTIC_WRITE)
    OrderTable findFirstById(Long id);
}
