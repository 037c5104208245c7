// Stand-in for the maker's shared library (com.crm.rely.backend), which can't be had here.
package com.crm.rely.backend.core.entity.order;

import lombok.Data;

import javax.validation.constraints.NotNull;

@Data
public class OrderCancelEntity {
    @NotNull
    private Long id;
    private String cancelReason;
    private Long customId;
}
