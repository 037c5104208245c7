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
@Table(name = "commodity")
public class CommodityTable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;
    private Long typeId;
    private String name;
    private BigDecimal price;
    private Double integral;
    private Integer number;
    private Integer limitNumber;
    private String content;
    private Integer subIndex;
    private Integer level;
    private String country;
    private Date startTime;
    private Date endTime;
    private String queueName;
    private String soureLink;
}
