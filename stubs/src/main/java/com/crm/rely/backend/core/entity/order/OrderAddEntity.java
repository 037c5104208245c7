// Stand-in for the maker's shared library (com.crm.rely.backend), which can't be had here.
package com.crm.rely.backend.core.entity.order;

import lombok.Data;

import java.util.Date;

import javax.validation.constraints.NotNull;

@Data
public class OrderAddEntity {
    @NotNull
    private Long commodityId;
    private Long commodityOptionId;
    private Long addressId;
    private String remark;
    private Integer number;
    private Long customId;
    private String addIp;
    private Long addUser;
    private Date addTime;
}
