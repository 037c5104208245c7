// Stand-in for the maker's shared library (com.crm.rely.backend), which can't be had here.
package com.crm.rely.backend.core.entity.base;

import lombok.Data;

import javax.validation.constraints.NotNull;

@Data
public class SingleLongEntity {
    @NotNull
    private Long id;
}
