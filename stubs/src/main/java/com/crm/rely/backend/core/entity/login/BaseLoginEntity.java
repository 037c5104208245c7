// Stand-in for the maker's shared library (com.crm.rely.backend), which can't be had here.
package com.crm.rely.backend.core.entity.login;

import lombok.Data;

import java.util.Date;

@Data
public class BaseLoginEntity {
    private String ip;
    private String address;
    private Date time;
    private String source;
}
