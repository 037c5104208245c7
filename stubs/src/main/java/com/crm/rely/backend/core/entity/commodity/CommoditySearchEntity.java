// Stand-in for the maker's shared library (com.crm.rely.backend), which can't be had here.
package com.crm.rely.backend.core.entity.commodity;

import com.crm.rely.backend.core.dto.base.PageDto;

import lombok.Data;

import java.util.Date;

@Data
public class CommoditySearchEntity {
    private String country;
    private String lang;
    private Date time;
    private PageDto page = new PageDto();
}
