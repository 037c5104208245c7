package com.shop.custom.dao.mapper;

import com.crm.rely.backend.core.entity.base.LongEntitys;
import com.crm.rely.backend.core.entity.custom.info.CustomBelongsListEntity;
import com.crm.rely.backend.core.pojo.view.CustomInfoView;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 *
 * @description: 用户mapper
 **/
@Repository
public interface CustomInfoDao {

    /**
     * 批量删除用户
     * @param ids
     */
    void deleteInBatch(LongEntitys ids);

    /**
     * 获取所属用户总条数
     * @param entity
     * @return
     */
    Integer countBelongs(CustomBelongsListEntity entity);

    /**
     * 获取所属用户列表
     * @param entity
     * @return
     */
    List<CustomInfoView> listBelongs(CustomBelongsListEntity entity);
}
