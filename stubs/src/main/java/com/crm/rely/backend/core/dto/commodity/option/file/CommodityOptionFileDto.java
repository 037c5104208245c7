// Stand-in for the maker's shared library (com.crm.rely.backend), which can't be had here.
package com.crm.rely.backend.core.dto.commodity.option.file;

import lombok.Data;

@Data
public class CommodityOptionFileDto {
    private Long id;
    private Long commodityId;
    private Long commodityOptionId;
    private String path;
}
