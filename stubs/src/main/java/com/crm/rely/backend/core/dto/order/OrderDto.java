// Stand-in for the maker's shared library (com.crm.rely.backend), which can't be had here.
package com.crm.rely.backend.core.dto.order;

import com.crm.rely.backend.core.dto.commodity.file.CommodityFileDto;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

@Data
public class OrderDto {
    private Long id;
    private String serial;
    private Long customId;
    private Long cId;
    private Long commodityId;
    private Long commodityOptionId;
    private String commodityName;
    private BigDecimal commodityPrice;
    private Double commodityIntegral;
    private String commodityContent;
    private Integer commoditySubIndex;
    private Integer commodityLevel;
    private Integer commodityNumber;
    private Double integral;
    private Integer status;
    private String statusName;
    private Integer rbmStatus;
    private String queueName;
    private String soureLink;
    private Long addressId;
    private String name;
    private String contact;
    private String address;
    private String remark;
    private String cancelReason;
    private Date approveTime;
    private Date addTime;
    private Date modifyTime;
    private List<CommodityFileDto> files;
}
