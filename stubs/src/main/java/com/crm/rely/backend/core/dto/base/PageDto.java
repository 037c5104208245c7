// Stand-in for the maker's shared library (com.crm.rely.backend), which can't be had here.
package com.crm.rely.backend.core.dto.base;

import com.fasterxml.jackson.annotation.JsonIgnore;

import lombok.Data;

/**
 * The page asked for (current, size; the first page of 10 by default) and, once counted, its total
 * and number of pages. A mapper's LIMIT reads offset and size.
 */
@Data
public class PageDto {
    private Integer current = 1;
    private Integer size = 10;
    private Integer total;
    private Integer pages;

    @JsonIgnore
    public int getOffset() {
        return (current - 1) * size;
    }
}
