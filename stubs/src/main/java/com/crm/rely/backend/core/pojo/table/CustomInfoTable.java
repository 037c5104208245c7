// Stand-in for the maker's shared library (com.crm.rely.backend), which can't be had here.
package com.crm.rely.backend.core.pojo.table;

import lombok.Data;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Data
@Entity
@Table(name = "custom_info")
public class CustomInfoTable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;
    private Long cId;
    private String email;
    private String phone;
    private String identity;
    private String password;
    private String firstName;
    private String middle;
    private String lastName;
    private String nationality;
    private String country;
    private String addressLine;
    private String lang;
    private String ibNo;
    private Integer ibInvalid;
    private Long agentId;
    private Integer status;
    private Integer valid;
    private Double integral;
    private String lastIp;
    private String lastAddress;
    private Date lastTime;
    private Date addTime;
    private Long modifyUser;
    private String modifyIp;
    private Date modifyTime;
}
