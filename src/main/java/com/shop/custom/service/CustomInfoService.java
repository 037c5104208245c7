/*
 * Declares customer info operations: three ways of obtaining an InfoEntity (login, getByCId and
 * authorize), an integral update, and an integral balance query by custom id.
 */
package com.shop.custom.service;

import com.crm.rely.backend.core.dto.base.BaseResultDto;
import com.crm.rely.backend.core.entity.custom.info.CustomInfoAuthorizeEntity;
import com.crm.rely.backend.core.entity.custom.info.CustomInfoLoginByCIdEntity;
import com.crm.rely.backend.core.entity.custom.info.CustomInfoLoginEntity;
import com.crm.rely.backend.core.entity.custom.info.InfoEntity;
import com.crm.rely.backend.core.entity.custom.integral.CustomIntegralUpdateEntity;

public interface CustomInfoService {
    InfoEntity login(CustomInfoLoginEntity customInfoLoginEntity) throws Exception;

    InfoEntity getByCId(CustomInfoLoginByCIdEntity customInfoLoginByCIdEntity) throws Exception;

    InfoEntity authorize(CustomInfoAuthorizeEntity customInfoAuthorizeEntity) throws Exception;

    /**
     * Declared void, so a caller learns of a failed integral change only through the thrown
     * exception.
     */
    void operateIntegral(CustomIntegralUpdateEntity customIntegralUpdateEntity) throws Exception;

    /**
     * The balance comes back as a Double inside a BaseResultDto.
     */
    BaseResultDto<Double> getCustomIntegralBalanceByCustomId(Long customId) throws Exception;

}
