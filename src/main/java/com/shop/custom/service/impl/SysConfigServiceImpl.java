/*
 * Reads system configuration rows by code and copies them into search DTOs by bean property
 * copying. Lookups by one or several codes raise info_not_found when nothing matches, getByCodes
 * demands at least as many rows as requested codes, and getCompanyName falls back to an empty
 * string.
 */
package com.shop.custom.service.impl;

import com.crm.rely.backend.core.dto.system.config.SysConfigSearchDto;
import com.crm.rely.backend.core.pojo.table.SysConfigTable;
import com.crm.rely.backend.exception.ServiceException;
import com.shop.custom.dao.repository.SysConfigRepository;
import com.shop.custom.service.SysConfigService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 系统配置
 */
@Service
public class SysConfigServiceImpl implements SysConfigService {

    @Autowired
    private SysConfigRepository sysConfigRepository;

    /**
     * 根据code查询
     */
    @Override
    public SysConfigSearchDto searchSingleByCode(String code) throws ServiceException {
        // A missing code is an error rather than a null result.
        SysConfigTable sysConfigTable = sysConfigRepository.getByCode(code);
        if(sysConfigTable==null){
            throw ServiceException.exception("info_not_found");
        }

        return this.transform(sysConfigTable);
    }

    /**
     * 根据多个code查询
     */
    @Override
    public List<SysConfigSearchDto> searchSingleByCodes(List<String> codes) throws ServiceException {
        List<SysConfigTable> sysConfigTables = sysConfigRepository.getByCodeIn(codes);
        // Only a fully empty result is an error. If some codes match, the found rows are returned
        // and the rest are silently absent, so three codes with two matching rows give a list of
        // two.
        if(sysConfigTables == null || sysConfigTables.size() <= 0){
            throw ServiceException.exception("info_not_found");
        }

        return this.transform(sysConfigTables);
    }

    /**
     * 表对象列表转dto
     */
    private List<SysConfigSearchDto> transform(List<SysConfigTable> sysConfigTables){
        if(sysConfigTables == null || sysConfigTables.size() <= 0){
            // Returns null for empty input, though both callers reject empty lists before calling.
            return null;
        }

        List<SysConfigSearchDto> sysConfigSearchDtos = new ArrayList<>(sysConfigTables.size());
        for (SysConfigTable sysConfigTable : sysConfigTables){
            SysConfigSearchDto sysConfigSearchDto = this.transform(sysConfigTable);
            sysConfigSearchDtos.add(sysConfigSearchDto);
        }

        return sysConfigSearchDtos;
    }

    /**
     * 表对象转dto
     */
    private SysConfigSearchDto transform(SysConfigTable sysConfigTable){
        SysConfigSearchDto sysConfigSearchDto = new SysConfigSearchDto();
        // Properties are copied by matching name and type, so fields with no counterpart on the
        // DTO stay at their defaults.
        BeanUtils.copyProperties(sysConfigTable, sysConfigSearchDto);

        return sysConfigSearchDto;
    }

    /**
     * 编码是否已经存在
     */
    private void existCode(String code) throws ServiceException {
        boolean exist = sysConfigRepository.existsByCode(code);
        if(exist){
            throw ServiceException.exception("config_code_exist");
        }
    }

    /**
     * 根据code列表查询
     */
    @Override
    public List<SysConfigTable> getByCodes(List<String> codes) throws ServiceException {
        if (codes != null && codes.size() > 0) {
            List<SysConfigTable> sysConfigTables = sysConfigRepository.getByCodeIn(codes);
            // The row count must be at least the number of codes, so asking for three codes and
            // finding two raises system_error. Null or empty input also ends in system_error.
            if (sysConfigTables != null && sysConfigTables.size() >= codes.size()) {
                return sysConfigTables;
            }
        }
        throw new ServiceException("system_error");
    }

    /**
     * 公司名称
     */
    @Override
    public String getCompanyName() throws Exception {
        SysConfigTable sysConfigTable = sysConfigRepository.getByCode("COMPANY_NAME");
        // A missing COMPANY_NAME row gives an empty string instead of an error. A present row
        // returns its stored value, which may itself be null.
        if (sysConfigTable == null) {
            return "";
        }
        return sysConfigTable.getValue();
    }
}
