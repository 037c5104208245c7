// Stand-in for the maker's shared library (com.crm.rely.backend), which can't be had here.
package com.crm.rely.backend.core.entity.custom.info;

import com.crm.rely.backend.core.entity.login.BaseLoginEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

import javax.validation.constraints.NotNull;

@Data
@EqualsAndHashCode(callSuper = true)
public class CustomInfoLoginByCIdEntity extends BaseLoginEntity {
    @NotNull
    private Long cId;
    private String nationality;
    private String country;
}
