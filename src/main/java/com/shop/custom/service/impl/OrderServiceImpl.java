/*
 * Handles customer orders in a points-based shop: listing and viewing orders, placing, cancelling,
 * re-addressing and completing them. Placing an order reads the commodity or its option, checks
 * stock, per-customer purchase limits and the point balance, then saves the order and deducts
 * points and stock, and writes a negative ledger entry. Cancelling reverses the points and the
 * stock and writes a positive ledger entry. Each write method runs in one transaction that rolls
 * back on any exception, so a failure after a save or a point change undoes the earlier writes.
 * tableToDto is the shared mapping for reads and fills in the localized status name.
 */
package com.shop.custom.service.impl;

import com.crm.rely.backend.configuration.LocaleMessage;
import com.crm.rely.backend.core.constant.Constants;
import com.crm.rely.backend.core.dto.base.BaseResultDto;
import com.crm.rely.backend.core.dto.base.BaseResultWithPagerDto;
import com.crm.rely.backend.core.dto.base.PageDto;
import com.crm.rely.backend.core.dto.commodity.file.CommodityFileDto;
import com.crm.rely.backend.core.dto.order.OrderDto;
import com.crm.rely.backend.core.entity.custom.integral.CustomIntegralAddEntity;
import com.crm.rely.backend.core.entity.custom.integral.CustomIntegralUpdateEntity;
import com.crm.rely.backend.core.entity.order.OrderAddEntity;
import com.crm.rely.backend.core.entity.order.OrderCancelEntity;
import com.crm.rely.backend.core.entity.order.OrderCompleteEntity;
import com.crm.rely.backend.core.entity.order.OrderFeeReductionEntity;
import com.crm.rely.backend.core.entity.order.OrderSearchEntity;
import com.crm.rely.backend.core.entity.order.OrderUpdateEntity;
import com.crm.rely.backend.core.pojo.table.CommodityFileTable;
import com.crm.rely.backend.core.pojo.table.CommodityOptionTable;
import com.crm.rely.backend.core.pojo.table.CommodityTable;
import com.crm.rely.backend.core.pojo.table.CustomAddressTable;
import com.crm.rely.backend.core.pojo.table.CustomInfoTable;
import com.crm.rely.backend.core.pojo.table.OrderTable;
import com.crm.rely.backend.exception.ServiceException;
import com.crm.rely.backend.service.MqSendService;
import com.crm.rely.backend.util.FormatPage;
import com.crm.rely.backend.util.GetRandom;
import com.crm.rely.backend.util.TranslateUtil;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.shop.custom.dao.mapper.CommodityDao;
import com.shop.custom.dao.mapper.CommodityOptionDao;
import com.shop.custom.dao.mapper.OrderDao;
import com.shop.custom.dao.repository.CommodityFileRepository;
import com.shop.custom.dao.repository.CommodityRepository;
import com.shop.custom.dao.repository.CustomAddressRepository;
import com.shop.custom.dao.repository.CustomInfoRepository;
import com.shop.custom.dao.repository.OrderRepository;
import com.shop.custom.service.CommodityOptionService;
import com.shop.custom.service.CustomInfoService;
import com.shop.custom.service.CustomIntegralService;
import com.shop.custom.service.OrderService;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Service
public class OrderServiceImpl implements OrderService {

    @Autowired
    private OrderDao orderDao;
    @Autowired
    private OrderRepository orderRepository;
    @Autowired
    private CustomInfoService customInfoService;
    @Autowired
    private CommodityRepository commodityRepository;
    @Autowired
    private CustomInfoRepository customInfoRepository;
    @Autowired
    private CustomAddressRepository customAddressRepository;
    @Autowired
    private CommodityDao commodityDao;

    @Autowired
    private LocaleMessage localeMessage;
    @Autowired
    private CommodityFileRepository commodityFileRepository;
    @Autowired
    private CustomIntegralService customIntegralService;
    @Autowired
    private CommodityOptionService commodityOptionService;
    @Autowired
    private CommodityOptionDao commodityOptionDao;
    @Autowired
    private MqSendService mqSendService;

    /**
     * Queue name that triggers automatic approval and a fee-reduction message in
     * withdrawReductionFeeMq. It is compared with the commodity's queue name, which is copied onto
     * the order.
     */
    private static final String WITHDRAW_FEE_REDUCTION = "WITHDRAW_FEE_REDUCTION";

    /**
     * 查询订单列表
     */
    @Override
    public BaseResultWithPagerDto<List<OrderDto>> searchList(OrderSearchEntity entity) throws Exception {
        //查询总行数
        Integer count = orderDao.countSearch(entity);
        // The pager is built from the total count before any rows are read, so an empty result
        // still returns paging data with no list.
        PageDto pageDto = FormatPage.format(entity.getPage(), count);
        if (count <= 0) {
            return new BaseResultWithPagerDto(200, "search_success", pageDto);
        }

        //列表
        List<OrderTable> tables = orderDao.listSearch(entity);
        List<OrderDto> dtos = Lists.newArrayList();
        // Commodity ids are gathered alongside the DTOs so that all attachments can be fetched in
        // one repository call instead of one call per order. Duplicate ids are kept as they come.
        List<Long> commodityIdArr = Lists.newArrayList();

        //表对象转DTO
        for (OrderTable table : tables) {
            commodityIdArr.add(table.getCommodityId());
            dtos.add(tableToDto(table));
        }

        //查询商品附件
        if (!CollectionUtils.isEmpty(commodityIdArr)) {
            //查询商品附件
            List<CommodityFileTable> fileTables = commodityFileRepository.getByCommodityIdIn(commodityIdArr);

            //附件记录不为空
            if (!CollectionUtils.isEmpty(fileTables)) {
                // Each order is checked against every attachment row, so the cost grows with
                // orders times files. An order receives every file whose commodity id matches: two
                // orders for commodity 7, which has three files, each end up with three file DTOs.
                // The files list exists because tableToDto sets it to an empty list.
                for (OrderDto dto : dtos) {
                    for (CommodityFileTable fileTable : fileTables) {

                        //根据商品ID关联商品附件
                        if (dto.getCommodityId().equals(fileTable.getCommodityId())) {
                            CommodityFileDto fileDto = new CommodityFileDto();
                            BeanUtils.copyProperties(fileTable, fileDto);
                            dto.getFiles().add(fileDto);
                        }

                    }
                }
            }
        }

        return new BaseResultWithPagerDto(200, "search_success", pageDto, dtos);
    }

    /**
     * 查询单条订单详情
     */
    @Override
    public BaseResultDto<OrderDto> searchSingleByIdAndCustomId(Long id, Long customId) throws Exception {
        // The record is loaded first and ownership is checked second, so a missing id reports
        // record_not_found even when the id would belong to another customer.
        OrderTable table = orderDao.getOne(id);
        if (table == null) {
            throw new ServiceException("record_not_found");
        }
        if (!table.getCustomId().equals(customId)) {
            throw new ServiceException("not_permit");
        }
        OrderDto dto = tableToDto(table);
        return BaseResultDto.success(dto);
    }

    /**
     * 撤销订单
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public BaseResultDto<Object> cancelOrderForm(OrderCancelEntity entity) throws Exception {
        //查询需要修改的记录 (行锁到事务提交)
        OrderTable orderTable = orderRepository.findFirstById(entity.getId());
        // A missing order is treated as already cancelled and returns success without touching
        // points or stock.
        if (orderTable == null) {
            return BaseResultDto.success();
        }

        //校验是否是本人的订单
        if (!validateOwnOrder(orderTable, entity.getCustomId())) {
            throw new ServiceException("not_permit");
        }

        //校验业务状态
        if (!validateOrderStatus(orderTable, Constants.ORDER_BUY_STATUS)) {
            // Only orders still in the bought state can be cancelled; approved, sent or completed
            // orders are refused.
            throw new ServiceException("order_can_not_cancel");
        }

        //退款
        CustomIntegralUpdateEntity customIntegralUpdateEntity = new CustomIntegralUpdateEntity();
        // The full order points go back to the customer, the same total that addOrderForm deducted
        // when the order was placed.
        customIntegralUpdateEntity.setCustomId(entity.getCustomId());
        customIntegralUpdateEntity.setIntegral(orderTable.getIntegral());
        customIntegralUpdateEntity.setType(Constants.INTEGRAL_ADD);
        customInfoService.operateIntegral(customIntegralUpdateEntity);

        //退回商品库存
        if (orderTable.getCommodityOptionId() == null) {
            // Stock is restored where it was taken from: the commodity when the order had no
            // option, otherwise the option. A null stock reading counts as 0, so null stock plus
            // an order of 3 units stores 3.
            Integer commodityNumber = commodityDao.getNumberByIdAsync(orderTable.getCommodityId());
            commodityNumber = (commodityNumber == null ? 0 : commodityNumber);
            commodityNumber = commodityNumber + orderTable.getCommodityNumber();
            CommodityTable commodityTable = new CommodityTable();
            commodityTable.setNumber(commodityNumber);
            commodityTable.setId(orderTable.getCommodityId());
            commodityDao.updateNumberById(commodityTable);
        } else {
            Integer commodityNumber = commodityOptionDao.getNumberByIdAsync(orderTable.getCommodityOptionId());
            commodityNumber = (commodityNumber == null ? 0 : commodityNumber);
            commodityNumber = commodityNumber + orderTable.getCommodityNumber();
            commodityOptionDao.updateNumberById(orderTable.getCommodityOptionId(), commodityNumber);
        }

        //更新订单业务状态
        orderTable.setStatus(Constants.ORDER_BUY_CANCEL);
        orderTable.setCancelReason(entity.getCancelReason());
        // Saved before the customer lookup below. If that lookup fails, the rollback also undoes
        // this save, the refund and the stock change.
        orderRepository.save(orderTable);

        //查询客户信息
        CustomInfoTable customInfoTable = customInfoRepository.findFirstById(orderTable.getCustomId());
        if (customInfoTable == null) {
            throw new ServiceException("record_not_found");
        }

        //退款事项
        CustomIntegralAddEntity customIntegralAddEntity = new CustomIntegralAddEntity();
        customIntegralAddEntity.setCustomId(orderTable.getCustomId());
        // Channel 5 is used for this positive refund entry, while addOrderForm uses channel 4 for
        // the purchase entry.
        customIntegralAddEntity.setChannelId(5L);
        customIntegralAddEntity.setIntegral(orderTable.getIntegral());
        customIntegralAddEntity.setAddTime(new Date());
        customIntegralAddEntity.setCId(customInfoTable.getCId());
        customIntegralService.addOrderIntegralInfo(customIntegralAddEntity);

        return BaseResultDto.success();
    }

    /**
     * 购买订单
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public synchronized BaseResultDto<Object> addOrderForm(OrderAddEntity entity) throws Exception {
        //查询商品信息 (行锁到事务提交, 同一商品的订单依次进行)
        CommodityTable commodityTable = commodityRepository.findFirstById(entity.getCommodityId());
        // Because the method is synchronized, only one call at a time runs on this bean instance,
        // on top of the row lock. The stock, limit and balance values read below are reused for
        // the later updates within the same call.
        if (commodityTable == null) {
            throw new ServiceException("commodity_not_found");
        }

        //定义参数
        String name;
        // Name, price and unit points come from the option when one is given, otherwise from the
        // commodity. They are copied onto the order, so it keeps the values that applied at
        // purchase time.
        BigDecimal price;
        Double integral;
        Integer commodityNumber;

        //不是规格商品
        if (entity.getCommodityOptionId() == null) {
            //查询商品库存
            commodityNumber = commodityDao.getNumberByIdAsync(entity.getCommodityId());
            // Stock must cover the requested quantity. Stock 5 with 3 requested passes, stock 2
            // fails, and a null stock reading always fails.
            if (commodityNumber == null || commodityNumber < entity.getNumber()) {
                throw new ServiceException("insufficient_storage");
            }

            //赋值对应信息
            name = commodityTable.getName();
            price = commodityTable.getPrice();
            integral = commodityTable.getIntegral();

            //限制购买数量
            if (commodityTable.getLimitNumber() != null && commodityTable.getLimitNumber().compareTo(0) > 0) {
                // The limit counts orders, not units, in the bought, approved, sent or completed
                // states, so cancelled orders do not count. For plain commodities only orders
                // without an option are counted. With a limit of 2 and two such orders already
                // placed, a third is refused, and the message shows the limit and the count. A
                // null or 0 limit means no limit.
                List<Integer> staIn = new ArrayList<>(4);
                staIn.add(Constants.ORDER_BUY_STATUS);
                staIn.add(Constants.ORDER_APPROVE_STATUS);
                staIn.add(Constants.ORDER_SEND_STATUS);
                staIn.add(Constants.ORDER_COMPLETE_STATUS);
                Integer buyNumber = orderRepository.countByCustomIdAndCommodityIdAndStatusInAndCommodityOptionIdIsNull(entity.getCustomId(), commodityTable.getId(), staIn);
                if (buyNumber.compareTo(commodityTable.getLimitNumber()) >= 0) {
                    throw ServiceException.exception(String.format(localeMessage.getMessage("limit_number"), commodityTable.getLimitNumber(), buyNumber));
                }
            }

        }

        //最后如果是规格商品
        else {
            //查询商品规格
            CommodityOptionTable commodityOptionTable = commodityOptionService.getById(entity.getCommodityOptionId());
            if (commodityOptionTable == null) {
                throw new ServiceException("commodity_not_found");
            }

            //赋值对应信息
            name = commodityOptionTable.getName();
            price = commodityOptionTable.getPrice();
            integral = commodityOptionTable.getIntegral();
            // Option stock is read from the option record, not from the commodity, and is checked
            // against the same quantity rule.
            commodityNumber = commodityOptionDao.getNumberByIdAsync(entity.getCommodityOptionId());
            if (commodityNumber == null || commodityNumber < entity.getNumber()) {
                throw new ServiceException("insufficient_storage");
            }

            // Option limits count only earlier orders for this exact option, using the option's
            // own parent commodity id.
            if (commodityOptionTable.getLimitNumber() != null && commodityOptionTable.getLimitNumber().compareTo(0) > 0) {
                List<Integer> staIn = new ArrayList<>(4);
                staIn.add(Constants.ORDER_BUY_STATUS);
                staIn.add(Constants.ORDER_APPROVE_STATUS);
                staIn.add(Constants.ORDER_SEND_STATUS);
                staIn.add(Constants.ORDER_COMPLETE_STATUS);
                Integer buyNumber = orderRepository.countByCustomIdAndCommodityIdAndCommodityOptionIdAndStatusIn(entity.getCustomId(), commodityOptionTable.getCommodityId(), entity.getCommodityOptionId(), staIn);
                if (buyNumber.compareTo(commodityOptionTable.getLimitNumber()) >= 0) {
                    throw ServiceException.exception(String.format(localeMessage.getMessage("limit_number"), commodityOptionTable.getLimitNumber(), buyNumber));
                }
            }

        }

        //查询客户信息
        CustomInfoTable customInfoTable = customInfoRepository.findFirstById(entity.getCustomId());
        if (customInfoTable == null) {
            throw new ServiceException("custom_not_found");
        }

        //订单积分 = 单价积分 × 数量
        Double orderIntegral = integral * entity.getNumber();

        //判断用户积分是否充足
        if (customInfoTable.getIntegral() == null || customInfoTable.getIntegral() < orderIntegral) {
            // A balance exactly equal to the order total passes. For example, unit points of 2.5
            // times 3 units gives 7.5, so a balance of 7.5 succeeds, while 7.4 or a null balance
            // fails.
            throw new ServiceException("insufficient_integral");
        }

        CustomAddressTable addressTable = null;
        // A delivery address is required only when the commodity has no queue name. Queued
        // commodities store null name, contact, address id and address on the order.
        if (Strings.isNullOrEmpty(commodityTable.getQueueName())) {
            //查询配送地址
            addressTable = customAddressRepository.findOne(entity.getAddressId());
            if (addressTable == null) {
                throw new ServiceException("address_not_found");
            }
        }

        //新增订单记录
        OrderTable orderTable = new OrderTable();
        // The order points hold the total for all units, while commodityIntegral below keeps the
        // unit value.
        orderTable.setIntegral(orderIntegral);
        //赋值商品信息
        orderTable.setCommodityPrice(price);
        orderTable.setCommodityIntegral(integral);
        orderTable.setCommodityName(name);

        orderTable.setSerial(generateSerial(commodityTable.getId(), entity.getCustomId(), entity.getAddTime()));
        orderTable.setCustomId(entity.getCustomId());
        orderTable.setCommodityId(commodityTable.getId());
        orderTable.setCommodityOptionId(entity.getCommodityOptionId());
        orderTable.setCommodityContent(commodityTable.getContent());
        orderTable.setCommoditySubIndex(commodityTable.getSubIndex());
        orderTable.setCommodityLevel(commodityTable.getLevel());
        orderTable.setCommodityNumber(entity.getNumber());
        orderTable.setStatus(Constants.ORDER_BUY_STATUS);
        orderTable.setName(addressTable == null ? null : addressTable.getName());
        orderTable.setContact(addressTable == null ? null : addressTable.getContact());
        orderTable.setAddressId(addressTable == null ? null : entity.getAddressId());
        orderTable.setAddress(addressTable == null ? null : addressTable.getAddress());
        orderTable.setRemark(entity.getRemark());
        orderTable.setAddIp(entity.getAddIp());
        orderTable.setAddUser(entity.getAddUser());
        orderTable.setAddTime(entity.getAddTime());
        // Starts as APPLY_STATUS; withdrawReductionFeeMq later sets it to 2 for queue-marked
        // orders.
        orderTable.setRbmStatus(Constants.APPLY_STATUS);
        orderTable.setSoureLink(commodityTable.getSoureLink());
        orderTable.setCId(customInfoTable.getCId());
        orderTable.setQueueName(commodityTable.getQueueName());
        // Saved before points and stock change, so the record carries the serial that
        // withdrawReductionFeeMq later sends.
        orderRepository.save(orderTable);

        //扣除用户积分
        CustomIntegralUpdateEntity integralUpdateEntity = new CustomIntegralUpdateEntity();
        integralUpdateEntity.setCustomId(entity.getCustomId());
        integralUpdateEntity.setType(Constants.INTEGRAL_DISSMISS);
        integralUpdateEntity.setIntegral(orderIntegral);
        customInfoService.operateIntegral(integralUpdateEntity);

        //扣除商品库存
        commodityNumber = commodityNumber - entity.getNumber();
        if (entity.getCommodityOptionId() == null) {
            commodityTable.setNumber(commodityNumber);
            commodityDao.updateNumberById(commodityTable);
        } else {
            commodityOptionDao.updateNumberById(entity.getCommodityOptionId(), commodityNumber);
        }

        CustomIntegralAddEntity orderIntegralInfoEntity = new CustomIntegralAddEntity();
        orderIntegralInfoEntity.setCustomId(entity.getCustomId());
        // The purchase ledger entry is negative, e.g. -7.5 for a 7.5-point order.
        orderIntegralInfoEntity.setIntegral(-1D * orderIntegral);
        orderIntegralInfoEntity.setAddTime(entity.getAddTime());
        orderIntegralInfoEntity.setChannelId(4L);
        orderIntegralInfoEntity.setCId(customInfoTable.getCId());
        orderIntegralInfoEntity.setIbNo(customInfoTable.getIbNo());
        customIntegralService.addOrderIntegralInfo(orderIntegralInfoEntity);
        // Runs last, after the order and all deductions are written. For queue-marked orders it
        // changes the in-memory order to approved and publishes a message.
        withdrawReductionFeeMq(orderTable);
        return BaseResultDto.success();
    }

    /**
     * 修改订单
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public BaseResultDto<Object> updateOrderForm(OrderUpdateEntity entity) throws Exception {
        //查询需要修改的记录
        OrderTable orderTable = orderRepository.findOne(entity.getId());
        // Unlike cancelOrderForm, a missing record here raises record_not_found instead of
        // returning success.
        if (orderTable == null) {
            throw new ServiceException("record_not_found");
        }

        //校验业务状态
        if (!validateOrderStatus(orderTable, Constants.ORDER_BUY_STATUS)) {
            // Address and remark can change only while the order is still in the bought state.
            throw new ServiceException("order_cannot_modify");
        }

        //查询配送地址
        CustomAddressTable addressTable = customAddressRepository.findOne(entity.getAddressId());
        if (addressTable == null) {
            throw new ServiceException("address_not_found");
        }

        //修改订单记录
        orderTable.setName(addressTable.getName());
        orderTable.setContact(addressTable.getContact());
        orderTable.setAddressId(entity.getAddressId());
        orderTable.setAddress(addressTable.getAddress());
        orderTable.setRemark(entity.getRemark());
        orderTable.setModifyTime(entity.getModifyTime());
        orderTable.setModifyIp(entity.getModifyIp());
        orderTable.setModifyUser(entity.getModifyUser());
        orderRepository.save(orderTable);

        return BaseResultDto.success();
    }

    /**
     * 订单完成
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public BaseResultDto<Object> completeOrderForm(OrderCompleteEntity entity) throws Exception {
        //查询需要修改的记录
        OrderTable orderTable = orderRepository.findOne(entity.getId());
        if (orderTable == null) {
            throw new ServiceException("record_not_found");
        }

        //校验业务状态
        if (!validateOrderStatus(orderTable, Constants.ORDER_APPROVE_STATUS)) {
            // Only approved orders can be completed. Any other status, including an already
            // completed order, is refused.
            throw new ServiceException("order_cannot_complete");
        }

        //修改订单记录
        orderTable.setStatus(Constants.ORDER_COMPLETE_STATUS);
        return BaseResultDto.success();
    }

    /**
     * 产生订单号
     */
    private String generateSerial(Long commodityId, Long customId, Date addTime) throws Exception {
        // A null add time falls back to the current time, so the serial always has a timestamp
        // part.
        if (addTime == null) {
            addTime = new Date();
        }

        //时间格式
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");

        //生成订单号
        StringBuffer stringBuffer = new StringBuffer();
        // The parts are joined without separators. Commodity 12 and customer 345 give the prefix
        // 12345, followed by a 14-digit yyyyMMddHHmmss time and then the GetRandom value.
        stringBuffer.append(commodityId);
        stringBuffer.append(customId);
        stringBuffer.append(sdf.format(addTime));
        stringBuffer.append(GetRandom.getRandom());

        return stringBuffer.toString();
    }

    /**
     * 校验是否本人的订单
     */
    private boolean validateOwnOrder(OrderTable orderTable, Long customId) throws Exception {
        // Calls equals on the stored id, so a null argument simply yields false.
        if (orderTable.getCustomId().equals(customId)) {
            return true;
        }
        return false;
    }

    /**
     * 校验业务状态
     */
    private boolean validateOrderStatus(OrderTable orderTable, Integer status) throws Exception {
        // Compares by value with equals rather than ==, which matters for boxed Integer status
        // codes outside the small cached range.
        if (orderTable.getStatus().equals(status)) {
            return true;
        }
        return false;
    }

    /**
     * 表对象转DTO
     */
    private OrderDto tableToDto(OrderTable table) throws Exception {
        // Null input gives null output instead of an exception.
        if (table == null) {
            return null;
        }

        //初始化对象
        OrderDto dto = new OrderDto();

        //表对象转DTO
        BeanUtils.copyProperties(table, dto);
        // Files start as an empty list so searchList can append attachments without a null check.
        // The status code is turned into a message key, which is then resolved to the localized
        // name.
        dto.setFiles(Lists.newArrayList());
        dto.setStatusName(localeMessage.getMessage(TranslateUtil.orderStatusToName(dto.getStatus())));
        return dto;
    }

    private void withdrawReductionFeeMq(OrderTable table) throws Exception {
        // The constant is on the left, so a null queue name skips this branch.
        if (WITHDRAW_FEE_REDUCTION.equals(table.getQueueName())) {
            //自动审核订单并发送消息
            table.setStatus(Constants.ORDER_APPROVE_STATUS);
            // Approver -1 and rbmStatus 2 record the automatic approval. The message carries only
            // the order serial and the CId.
            table.setApproveUser(-1L);
            table.setApproveTime(new Date());
            table.setRbmStatus(2);
            OrderFeeReductionEntity orderFeeReductionEntity = new OrderFeeReductionEntity();
            orderFeeReductionEntity.setOrderSerial(table.getSerial());
            orderFeeReductionEntity.setCId(table.getCId());
            mqSendService.send(table.getQueueName(), orderFeeReductionEntity);
        }
    }
}
