// Stand-in for the maker's shared library (com.crm.rely.backend), which can't be had here.
package com.crm.rely.backend.core.entity.custom.info;

import com.crm.rely.backend.core.entity.login.BaseLoginEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.hibernate.validator.constraints.NotBlank;

@Data
@EqualsAndHashCode(callSuper = true)
public class CustomInfoLoginEntity extends BaseLoginEntity {
    /** 邮箱或客户id */
    @NotBlank
    private String loginName;
    @NotBlank
    private String password;
}
