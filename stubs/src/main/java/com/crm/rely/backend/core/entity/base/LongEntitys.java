// Stand-in for the maker's shared library (com.crm.rely.backend), which can't be had here.
package com.crm.rely.backend.core.entity.base;

import lombok.Data;

import java.util.List;

@Data
public class LongEntitys {
    private List<Long> ids;
}
