/*
 * Exposes one POST endpoint that searches the logged-in customer's points history. It returns a
 * report result holding the history list together with a sum DTO. The customer id comes from the
 * InfoEntity argument rather than the request body, so the search always runs on the caller's own
 * id.
 */
package com.shop.custom.controller;

import com.crm.rely.backend.core.dto.base.BaseReportResultDto;
import com.crm.rely.backend.core.dto.custom.integral.CustomIntegralSumDto;
import com.crm.rely.backend.core.dto.integral.CustomIntegralHistoryDto;
import com.crm.rely.backend.core.entity.custom.info.InfoEntity;
import com.crm.rely.backend.core.entity.custom.integral.CustomIntegralSearchEntity;
import com.shop.custom.service.CustomIntegralService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/custom/integral")
public class CustomIntegralController {
    @Autowired
    private CustomIntegralService customIntegralService;

    @PostMapping("/search/list")
    public BaseReportResultDto<List<CustomIntegralHistoryDto>, CustomIntegralSumDto> searchList(@RequestBody @Validated CustomIntegralSearchEntity entity, InfoEntity infoEntity) throws Exception {
        // Overwrites any customId in the body; a session without customInfo would throw
        // NullPointerException here.
        entity.setCustomId(infoEntity.getCustomInfo().getId());
        return customIntegralService.searchList(entity);
    }


}
