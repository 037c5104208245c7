// Stand-in for the maker's shared library (com.crm.rely.backend), which can't be had here.
package com.crm.rely.backend.core.dto.custom.integral;

import lombok.Data;

@Data
public class CustomIntegralSumDto {
    private Double integral;
}
