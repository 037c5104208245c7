// Stand-in for the maker's shared library (com.crm.rely.backend), which can't be had here.
package com.crm.rely.backend.core.pojo.view;

import lombok.Data;

import java.util.Date;

@Data
public class CustomIntegralView {
    private Long id;
    private Long customId;
    private Long channelId;
    private String channelName;
    private String channelNameEn;
    private Double integral;
    private Long ticket;
    private Long login;
    private String ibNo;
    private Double volume;
    private Integer times;
    private Date addTime;
}
