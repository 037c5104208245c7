package com.shop.custom.dao.mapper;

import com.crm.rely.backend.core.entity.custom.integral.CustomIntegralSearchEntity;
import com.crm.rely.backend.core.pojo.view.CustomIntegralView;

import java.util.List;

import org.springframework.stereotype.Component;

/**
 * 积分Dao
 */
@Component
public interface CustomIntegralDao {
    /**
     *根据条件Entity检索我的积分列表 总数
     * @param entity
     * @return
     */
    Integer countSearch(CustomIntegralSearchEntity entity);

    /**
     * 根据条件Entity检索我的积分列表
     * @param entity
     * @return
     */
    List<CustomIntegralView> listSearch(CustomIntegralSearchEntity entity);

    /**
     * 根据条件Entity检索我的积分总数
     * @param entity
     * @return
     */
    CustomIntegralView sumSearch(CustomIntegralSearchEntity entity);
}
