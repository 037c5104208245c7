// Stand-in for the maker's shared library (com.crm.rely.backend), which can't be had here.
package com.crm.rely.backend.util;

import com.crm.rely.backend.core.dto.base.PageDto;

public class FormatPage {
    /**
     * The pager of a search: the page asked for (the first page of 10 when none), the total and the
     * number of pages.
     */
    public static PageDto format(PageDto page, Integer count) {
        PageDto pager = new PageDto();
        if (page != null) {
            pager.setCurrent(page.getCurrent());
            pager.setSize(page.getSize());
        }
        pager.setTotal(count);
        pager.setPages((count + pager.getSize() - 1) / pager.getSize());
        return pager;
    }
}
