package com.shop.custom.dao.repository;

import com.crm.rely.backend.core.pojo.table.CustomIntegralTable;
import com.crm.rely.backend.dao.repository.BaseRepository;

import org.springframework.stereotype.Repository;

/**
 * @description: 我的积分
 */
@Repository
public interface CustomIntegralRepository extends BaseRepository<CustomIntegralTable> {
}
