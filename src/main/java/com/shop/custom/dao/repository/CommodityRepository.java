/*
 * Loads a commodity by id with a pessimistic write lock, so a caller inside a transaction holds
 * the row until that transaction ends.
 */
package com.shop.custom.dao.repository;

import com.crm.rely.backend.core.pojo.table.CommodityTable;
import com.crm.rely.backend.dao.repository.BaseRepository;

import javax.persistence.LockModeType;

import org.springframework.data.jpa.repository.Lock;

/**
 * @description: 商品
 */

public interface CommodityRepository extends BaseRepository<CommodityTable> {
    @Lock(value = LockModeType.PESSIMISTIC_WRITE)
    CommodityTable findFirstById(Long id);

}
