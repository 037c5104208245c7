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
@Table(name = "commodity_option")
public class CommodityOptionTable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;
    private Long commodityId;
    private String name;
    private BigDecimal price;
    private Double integral;
    private Integer number;
    private Integer limitNumber;
    private String addIp;
    private Date addTime;
    private Long addUser;
}
