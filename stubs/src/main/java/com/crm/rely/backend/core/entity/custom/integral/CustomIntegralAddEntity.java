// Stand-in for the maker's shared library (com.crm.rely.backend), which can't be had here.
package com.crm.rely.backend.core.entity.custom.integral;

import lombok.Data;

import java.util.Date;

@Data
public class CustomIntegralAddEntity {
    private Long customId;
    private Long channelId;
    private Double integral;
    private Long cId;
    private String ibNo;
    private Date addTime;
}
