// Stand-in for the maker's shared library (com.crm.rely.backend), which can't be had here.
package com.crm.rely.backend.core.pojo.view;

import lombok.Data;

import java.util.Date;

@Data
public class CustomInfoView {
    private Long id;
    private Long cId;
    private String email;
    private String firstName;
    private String middle;
    private String lastName;
    private String country;
    private Long agentId;
    private Integer status;
    private Integer valid;
    private Double integral;
    private Date addTime;
}
