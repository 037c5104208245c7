/*
 * Declares integral operations: a history search whose report wrapper carries a list of history
 * rows plus a CustomIntegralSumDto summary, and recording integral info for an order.
 */
package com.shop.custom.service;

import com.crm.rely.backend.core.dto.base.BaseReportResultDto;
import com.crm.rely.backend.core.dto.custom.integral.CustomIntegralSumDto;
import com.crm.rely.backend.core.dto.integral.CustomIntegralHistoryDto;
import com.crm.rely.backend.core.entity.custom.integral.CustomIntegralAddEntity;
import com.crm.rely.backend.core.entity.custom.integral.CustomIntegralSearchEntity;

import java.util.List;

public interface CustomIntegralService {

    BaseReportResultDto<List<CustomIntegralHistoryDto>, CustomIntegralSumDto> searchList(CustomIntegralSearchEntity integralSearchEntity) throws Exception;

    void addOrderIntegralInfo(CustomIntegralAddEntity customIntegralAddEntity) throws Exception;

}
