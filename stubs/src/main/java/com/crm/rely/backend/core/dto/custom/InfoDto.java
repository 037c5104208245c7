// Stand-in for the maker's shared library (com.crm.rely.backend), which can't be had here.
package com.crm.rely.backend.core.dto.custom;

import lombok.Data;

@Data
public class InfoDto {
    private Long id;
    private Integer valid;
    private String firstName;
    private String middle;
    private String lastName;
    private String lang;
    private CustomInfoDto customInfo;
}
