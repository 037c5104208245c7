// Stand-in for the maker's shared library (com.crm.rely.backend), which can't be had here.
package com.crm.rely.backend.util;

import com.crm.rely.backend.core.constant.Constants;

public class TranslateUtil {
    /**
     * The message key of an order status.
     */
    public static String orderStatusToName(int status) {
        if (Constants.ORDER_BUY_STATUS == status) {
            return "order_status_buy";
        } else if (Constants.ORDER_BUY_CANCEL == status) {
            return "order_status_cancel";
        } else if (Constants.ORDER_APPROVE_STATUS == status) {
            return "order_status_approve";
        } else if (Constants.ORDER_SEND_STATUS == status) {
            return "order_status_send";
        } else if (Constants.ORDER_COMPLETE_STATUS == status) {
            return "order_status_complete";
        }
        return "order_status_unknown";
    }
}
