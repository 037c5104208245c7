// Stand-in for the maker's shared library (com.crm.rely.backend), which can't be had here.
package com.crm.rely.backend.core.entity.commodity.option.file;

import lombok.Data;

import java.util.Date;

@Data
public class CommodityOptionFileSaveEntity {
    private Long commodityId;
    private Long commodityOptionId;
    private String path;
    private String ip;
    private Date time;
    private Long userId;
}
