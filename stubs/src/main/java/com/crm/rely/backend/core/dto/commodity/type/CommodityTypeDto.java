// Stand-in for the maker's shared library (com.crm.rely.backend), which can't be had here.
package com.crm.rely.backend.core.dto.commodity.type;

import lombok.Data;

@Data
public class CommodityTypeDto {
    private Long id;
    private String name;
}
