// Stand-in for the maker's shared library (com.crm.rely.backend), which can't be had here.
package com.crm.rely.backend.core.pojo.table;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Data
@Entity
@Table(name = "shop_order")
public class OrderTable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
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
    private Integer rbmStatus;
    private String queueName;
    private String soureLink;
    private Long addressId;
    private String name;
    private String contact;
    private String address;
    private String remark;
    private String cancelReason;
    private Long approveUser;
    private Date approveTime;
    private String addIp;
    private Long addUser;
    private Date addTime;
    private String modifyIp;
    private Long modifyUser;
    private Date modifyTime;
}
