/*
 * Handles the logged-in customer's orders: paged search, single lookup, cancel, create, update and
 * complete, each delegated to OrderService. Every handler takes the customer id from the
 * InfoEntity argument and never from the body, so the service always receives the caller's own id.
 * Create and update force number to 1, and create stamps the server time.
 */
package com.shop.custom.controller;

import com.crm.rely.backend.core.dto.base.BaseResultDto;
import com.crm.rely.backend.core.dto.base.BaseResultWithPagerDto;
import com.crm.rely.backend.core.dto.order.OrderDto;
import com.crm.rely.backend.core.entity.base.SingleLongEntity;
import com.crm.rely.backend.core.entity.custom.info.InfoEntity;
import com.crm.rely.backend.core.entity.order.OrderAddEntity;
import com.crm.rely.backend.core.entity.order.OrderCancelEntity;
import com.crm.rely.backend.core.entity.order.OrderCompleteEntity;
import com.crm.rely.backend.core.entity.order.OrderSearchEntity;
import com.crm.rely.backend.core.entity.order.OrderUpdateEntity;
import com.shop.custom.service.OrderService;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/order")
public class OrderController {
    @Autowired
    private OrderService orderService;


    @PostMapping("/search/list")
    public BaseResultWithPagerDto<List<OrderDto>> searchList(@RequestBody @Validated OrderSearchEntity entity, InfoEntity infoEntity) throws Exception {
        // The search is narrowed to the session customer, replacing any customId that was sent.
        entity.setCustomId(infoEntity.getCustomInfo().getId());
        return orderService.searchList(entity);
    }

    @PostMapping("/search/single")
    public BaseResultDto<OrderDto> searchSingle(@RequestBody @Validated SingleLongEntity entity, InfoEntity infoEntity) throws Exception {
        // The lookup passes both the order id and the customer id, so the service can tie the
        // order to its owner.
        return orderService.searchSingleByIdAndCustomId(entity.getId(), infoEntity.getCustomInfo().getId());
    }

    @PostMapping("/cancel")
    public BaseResultDto<Object> cancelOrder(@RequestBody @Validated OrderCancelEntity entity, InfoEntity infoEntity) throws Exception {
        // Cancel carries the session customer id in the same way, overwriting the body value.
        entity.setCustomId(infoEntity.getCustomInfo().getId());
        return orderService.cancelOrderForm(entity);
    }

    @PostMapping("/add")
    public BaseResultDto<Object> addOrder(@RequestBody @Validated OrderAddEntity entity, InfoEntity infoEntity) throws Exception {
        // Number is fixed at 1, whatever the client sends.
        entity.setNumber(1);
        entity.setCustomId(infoEntity.getCustomInfo().getId());
        // The add time is taken from the server's clock, not from the client.
        entity.setAddTime(new Date());
        return orderService.addOrderForm(entity);
    }

    @PostMapping("/update")
    public BaseResultDto<Object> updateOrder(@RequestBody @Validated OrderUpdateEntity entity, InfoEntity infoEntity) throws Exception {
        entity.setCustomId(infoEntity.getCustomInfo().getId());
        // Update applies the same fixed number of 1 as add.
        entity.setNumber(1);
        return orderService.updateOrderForm(entity);
    }

    @PostMapping("/complete")
    public BaseResultDto<Object> completeOrder(@RequestBody @Validated SingleLongEntity entity, InfoEntity infoEntity) throws Exception {
        // Complete accepts only an id, so a new OrderCompleteEntity is built from that id and the
        // session customer id; no other body field reaches the service.
        OrderCompleteEntity orderCompleteEntity = new OrderCompleteEntity();
        orderCompleteEntity.setCustomId(infoEntity.getCustomInfo().getId());
        orderCompleteEntity.setId(entity.getId());
        return orderService.completeOrderForm(orderCompleteEntity);
    }
}
