// Stand-in for the maker's shared library (com.crm.rely.backend), which can't be had here.
package com.crm.rely.backend.core.dto.integral;

import lombok.Data;

import java.util.Date;

@Data
public class CustomIntegralHistoryDto {
    private Long id;
    private Long channelId;
    private String channelName;
    private String channelNameEn;
    private Date date;
    private Integer type;
    private String integral;
    private String source;
    private Long ticket;
    private Long login;
    private String ibNo;
    private Double volume;
    private Integer times;
}
