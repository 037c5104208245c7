// Stand-in for the maker's shared library (com.crm.rely.backend), which can't be had here.
package com.crm.rely.backend.core.dto.system.config;

import lombok.Data;

@Data
public class SysConfigSearchDto {
    private Long id;
    private String code;
    private String value;
}
