// Stand-in for the maker's shared library (com.crm.rely.backend), which can't be had here.
package com.crm.rely.backend.core.entity.custom.info;

import com.crm.rely.backend.core.dto.base.PageDto;

import lombok.Data;

@Data
public class CustomBelongsListEntity {
    private Long agentId;
    private PageDto page = new PageDto();
}
