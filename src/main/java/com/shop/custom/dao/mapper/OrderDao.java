package com.shop.custom.dao.mapper;

import com.crm.rely.backend.core.entity.order.OrderSearchEntity;
import com.crm.rely.backend.core.pojo.table.OrderTable;

import java.util.List;

import org.springframework.stereotype.Component;

/**
 * 订单Dao
 */
@Component
public interface OrderDao {
    /**
     * 根据条件Entity检索订单表订单总数
     * @param entity
     * @return
     */
    Integer countSearch(OrderSearchEntity entity);

    /**
     * 根据条件Entity检索订单表订单列表
     * @param entity
     * @return
     */
    List<OrderTable> listSearch(OrderSearchEntity entity);

    /**
     * 根据id获取订单表一条数据
     * @param id
     * @return
     */
    OrderTable getOne(Long id);
}
