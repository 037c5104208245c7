// Stand-in for the maker's shared library (com.crm.rely.backend), which can't be had here.
package com.crm.rely.backend.core.entity.custom.info;

import com.crm.rely.backend.core.entity.login.BaseLoginEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.Date;

@Data
@EqualsAndHashCode(callSuper = true)
public class CustomInfoAuthorizeEntity extends BaseLoginEntity {
    private Long cId;
    private String email;
    private String phone;
    private String firstName;
    private String middle;
    private String lastName;
    private String nationality;
    private String country;
    private String lang;
    private String ibNo;
    private Long agentId;
    private Integer status;
    private Integer valid;
    private Date addTime;
}
