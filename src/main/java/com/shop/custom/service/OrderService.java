/*
 * Declares order operations: a paged search, a single lookup, and form-driven add, update, cancel
 * and complete actions. Each of the four actions takes its own entity type and returns a
 * BaseResultDto<Object>.
 */
package com.shop.custom.service;

import com.crm.rely.backend.core.dto.base.BaseResultDto;
import com.crm.rely.backend.core.dto.base.BaseResultWithPagerDto;
import com.crm.rely.backend.core.dto.order.OrderDto;
import com.crm.rely.backend.core.entity.order.OrderAddEntity;
import com.crm.rely.backend.core.entity.order.OrderCancelEntity;
import com.crm.rely.backend.core.entity.order.OrderCompleteEntity;
import com.crm.rely.backend.core.entity.order.OrderSearchEntity;
import com.crm.rely.backend.core.entity.order.OrderUpdateEntity;

import java.util.List;

public interface OrderService {

    BaseResultWithPagerDto<List<OrderDto>> searchList(OrderSearchEntity orderSearchEntity) throws Exception;

    /**
     * Requires the custom id alongside the order id, so a lookup is matched on both.
     */
    BaseResultDto<OrderDto> searchSingleByIdAndCustomId(Long id, Long customId) throws Exception;

    BaseResultDto<Object> cancelOrderForm(OrderCancelEntity orderCancelEntity) throws Exception;

    BaseResultDto<Object> addOrderForm(OrderAddEntity orderAddEntity) throws Exception;

    BaseResultDto<Object> updateOrderForm(OrderUpdateEntity orderUpdateEntity) throws Exception;

    BaseResultDto<Object> completeOrderForm(OrderCompleteEntity orderCompleteEntity) throws Exception;

}
