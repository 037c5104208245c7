// Stand-in for the maker's shared library (com.crm.rely.backend), which can't be had here.
package com.crm.rely.backend.core.dto.commodity;

import com.crm.rely.backend.core.dto.commodity.file.CommodityFileDto;
import com.crm.rely.backend.core.dto.commodity.option.CommodityOptionDto;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

@Data
public class CommodityDto {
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
    private List<CommodityFileDto> files;
    private List<CommodityOptionDto> commodityOptions;
}
