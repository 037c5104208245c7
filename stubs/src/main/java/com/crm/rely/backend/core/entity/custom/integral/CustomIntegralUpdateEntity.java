// Stand-in for the maker's shared library (com.crm.rely.backend), which can't be had here.
package com.crm.rely.backend.core.entity.custom.integral;

import lombok.Data;

@Data
public class CustomIntegralUpdateEntity {
    private Long customId;
    private Double integral;
    private Integer type;
}
