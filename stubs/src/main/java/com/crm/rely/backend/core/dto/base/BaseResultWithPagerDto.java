// Stand-in for the maker's shared library (com.crm.rely.backend), which can't be had here.
package com.crm.rely.backend.core.dto.base;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * A page of data with its pager.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class BaseResultWithPagerDto<T> extends BaseResultDto<T> {
    private PageDto pager;

    public BaseResultWithPagerDto(Integer code, String msg, PageDto pager) {
        this(code, msg, pager, null);
    }

    public BaseResultWithPagerDto(Integer code, String msg, PageDto pager, T data) {
        super(code, msg, data);
        this.pager = pager;
    }
}
