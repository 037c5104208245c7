// Stand-in for the maker's shared library (com.crm.rely.backend), which can't be had here.
package com.crm.rely.backend.core.entity.commodity.option;

import com.crm.rely.backend.core.entity.commodity.option.file.CommodityOptionFileSaveEntity;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

@Data
public class CommodityOptionSaveEntity {
    private String name;
    private BigDecimal price;
    private Double integral;
    private Integer number;
    private Integer limitNumber;
    private String ip;
    private Date time;
    private Long userId;
    private List<CommodityOptionFileSaveEntity> files;
}
