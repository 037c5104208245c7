// Stand-in for the maker's shared library (com.crm.rely.backend), which can't be had here.
package com.crm.rely.backend.core.entity.custom.address;

import lombok.Data;

import javax.validation.constraints.NotNull;

@Data
public class CustomAddressUpdateEntity {
    @NotNull
    private Long id;
    private Long customId;
    private String name;
    private String contact;
    private String address;
    private Integer isDefault;
}
