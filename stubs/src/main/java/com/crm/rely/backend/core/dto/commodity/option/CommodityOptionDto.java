// Stand-in for the maker's shared library (com.crm.rely.backend), which can't be had here.
package com.crm.rely.backend.core.dto.commodity.option;

import com.crm.rely.backend.core.dto.commodity.option.file.CommodityOptionFileDto;

import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

@Data
public class CommodityOptionDto {
    private Long id;
    private Long commodityId;
    private String name;
    private BigDecimal price;
    private Double integral;
    private Integer number;
    private Integer limitNumber;
    private List<CommodityOptionFileDto> files;
}
