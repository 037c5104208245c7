/*
 * Declares system config lookups by code, returning search DTOs for one or several codes or raw
 * table rows, plus a company name getter.
 */
package com.shop.custom.service;

import com.crm.rely.backend.core.dto.system.config.SysConfigSearchDto;
import com.crm.rely.backend.core.pojo.table.SysConfigTable;
import com.crm.rely.backend.exception.ServiceException;

import java.util.List;

public interface SysConfigService {
    SysConfigSearchDto searchSingleByCode(String code) throws ServiceException;

    List<SysConfigSearchDto> searchSingleByCodes(List<String> codes) throws ServiceException;

    /**
     * Returns table rows rather than the DTOs given by searchSingleByCodes.
     */
    List<SysConfigTable> getByCodes(List<String> codes) throws ServiceException;

    String getCompanyName() throws Exception;
}
