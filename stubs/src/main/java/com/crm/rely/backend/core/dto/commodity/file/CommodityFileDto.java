// Stand-in for the maker's shared library (com.crm.rely.backend), which can't be had here.
package com.crm.rely.backend.core.dto.commodity.file;

import lombok.Data;

@Data
public class CommodityFileDto {
    private Long id;
    private Long commodityId;
    private String path;
}
