// Stand-in for the maker's shared library (com.crm.rely.backend), which can't be had here.
package com.crm.rely.backend.core.constant;

/**
 * Status and type codes shared with the CRM.
 */
public class Constants {
    /** 客户审核通过 */
    public static final Integer PASSED_STATUS = 1;

    /** 积分增加 / 扣除 */
    public static final Integer INTEGRAL_ADD = 1;
    public static final Integer INTEGRAL_DISSMISS = 2;

    /** 订单状态: 购买, 撤销, 审核通过, 已发货, 已完成 */
    public static final Integer ORDER_BUY_STATUS = 1;
    public static final Integer ORDER_BUY_CANCEL = 2;
    public static final Integer ORDER_APPROVE_STATUS = 3;
    public static final Integer ORDER_SEND_STATUS = 4;
    public static final Integer ORDER_COMPLETE_STATUS = 5;

    /** 审核中 (rbmStatus 2 为审核通过) */
    public static final Integer APPLY_STATUS = 1;
}
