// Stand-in for the maker's shared library (com.crm.rely.backend), which can't be had here.
package com.crm.rely.backend.core.dto.base;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * A page of data with its pager and a report (such as sums) over all of it.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class BaseReportResultDto<T, S> extends BaseResultWithPagerDto<T> {
    private S report;

    public BaseReportResultDto(Integer code, String msg, PageDto pager) {
        super(code, msg, pager);
    }

    public BaseReportResultDto(Integer code, String msg, T data, S report, PageDto pager) {
        super(code, msg, pager, data);
        this.report = report;
    }
}
