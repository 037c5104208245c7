// Stand-in for the maker's shared library (com.crm.rely.backend), which can't be had here.
package com.crm.rely.backend.core.entity.commodity;

import lombok.Data;

import java.util.List;

@Data
public class CommodityDeleteEntity {
    private List<Long> ids;
}
