// Stand-in for the maker's shared library (com.crm.rely.backend), which can't be had here.
package com.crm.rely.backend.core.entity.order;

import com.crm.rely.backend.core.dto.base.PageDto;

import lombok.Data;

@Data
public class OrderSearchEntity {
    private Long customId;
    private PageDto page = new PageDto();
}
