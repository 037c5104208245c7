package com.shop.custom.dao.repository;

import com.crm.rely.backend.core.pojo.table.CustomAddressTable;
import com.crm.rely.backend.dao.repository.BaseRepository;

/**
 * @description:用户地址
 */
public interface CustomAddressRepository extends BaseRepository<CustomAddressTable> {
    /**
     * 根据用户获取用户地址表一个总数
     * @param customId
     * @return
     */
    Integer countByCustomId(Long customId);
}
