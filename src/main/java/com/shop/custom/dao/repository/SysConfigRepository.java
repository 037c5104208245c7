package com.shop.custom.dao.repository;

import com.crm.rely.backend.core.pojo.table.SysConfigTable;
import com.crm.rely.backend.dao.repository.BaseRepository;

import java.util.List;

import javax.persistence.LockModeType;

import org.springframework.data.jpa.repository.Lock;
import org.springframework.stereotype.Repository;

/**
 * @description: 系统参数
 */
@Repository
public interface SysConfigRepository extends BaseRepository<SysConfigTable> {

    /**
     * 获取系统参数
     * @param codes
     * @return
     */
    List<SysConfigTable> getByCodeIn(List<String> codes);

    /**
     * 获取系统参数
     * @param code
     * @return
     */
    SysConfigTable getByCode(String code);

    /**
     * 获取系统参数
     * @param id
     * @param code
     * @return
     */
    SysConfigTable getByIdAndCode(Long id, String code);

    /**
     * 获取系统参数
     * @param code
     * @return
     */
    @Lock(value = LockModeType.PESSIMISTIC_WRITE)
    SysConfigTable findFirstByCode(String code);

    /**
     * 获取系统参数
     * @param codes
     * @return
     */
    @Lock(value = LockModeType.PESSIMISTIC_WRITE)
    List<SysConfigTable> findAllByCodeIn(List<String> codes);

    /**
     * 获取系统参数
     * @param id
     * @param code
     * @return
     */
    @Lock(value = LockModeType.PESSIMISTIC_WRITE)
    SysConfigTable findFirstByIdAndCode(Long id, String code);

    /**
     * 查询配置
     * @param code
     * @return
     */
    boolean existsByCode(String code);

}
