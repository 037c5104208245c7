// Stand-in for the maker's shared library (com.crm.rely.backend), which can't be had here.
package com.crm.rely.backend.core.entity.custom.info;

import com.crm.rely.backend.core.constant.PrefixEnum;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * A login as it is kept in Redis: the customer and where this login came from.
 */
@Data
public class InfoEntity implements Serializable {
    private Long id;
    private Integer valid;
    private String firstName;
    private String middle;
    private String lastName;
    private String lang;
    private String thisIp;
    private String thisAddress;
    private Date thisTime;
    private PrefixEnum prefix;
    private CustomInfoEntity customInfo;
}
