package com.shop.custom.dao.mapper;

import com.crm.rely.backend.core.entity.custom.address.CustomAddressListSearchEntity;
import com.crm.rely.backend.core.pojo.table.CustomAddressTable;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Component;

/**
 * 用户地址Dao
 */
@Component
public interface CustomAddressDao {
    /**
     * 根据条件Entity检索用户地址表用户地址总数
     * @param entity
     * @return
     */
    Integer countSearch(CustomAddressListSearchEntity entity);

    /**
     * 根据条件Entity检索用户地址表用户地址列表
     * @param entity
     * @return
     */
    List<CustomAddressTable> listSearch(CustomAddressListSearchEntity entity);

    /**
     * 更新用户收货地址表默认地址根据customId
     * @param customId
     * @param isDefault
     */
    void updateIsDefaultByCustomId(@Param("customId") Long customId, @Param("isDefault") Integer isDefault);
}
