// Stand-in for the maker's shared library (com.crm.rely.backend), which can't be had here.
package com.crm.rely.backend.core.entity.order;

import lombok.Data;

@Data
public class OrderFeeReductionEntity {
    private String orderSerial;
    private Long cId;
}
