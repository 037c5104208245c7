// Stand-in for the maker's shared library (com.crm.rely.backend), which can't be had here.
package com.crm.rely.backend.core.dto.custom.info;

import lombok.Data;

@Data
public class CustomInfoShopExistsDto {
    private Boolean exists;
    private String accessToken;
}
