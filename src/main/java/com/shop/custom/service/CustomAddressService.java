/*
 * Declares address operations: adding and updating from form entities, deleting, and a paged
 * listing driven by a search entity, each returning a result wrapper.
 */
package com.shop.custom.service;

import com.crm.rely.backend.core.dto.base.BaseResultDto;
import com.crm.rely.backend.core.dto.base.BaseResultWithPagerDto;
import com.crm.rely.backend.core.dto.custom.address.CustomAddressDto;
import com.crm.rely.backend.core.entity.custom.address.CustomAddressAddEntity;
import com.crm.rely.backend.core.entity.custom.address.CustomAddressListSearchEntity;
import com.crm.rely.backend.core.entity.custom.address.CustomAddressUpdateEntity;

import java.util.List;

public interface CustomAddressService {

    BaseResultDto<Object> saveForm(CustomAddressAddEntity customAddressAddVO) throws Exception;

    /**
     * Takes both the address id and the custom id, so a delete is identified by the pair rather
     * than by the address id alone.
     */
    BaseResultDto<Object> deleteByIdAndCustomId(Long id, Long customId) throws Exception;

    BaseResultDto<Object> updateForm(CustomAddressUpdateEntity customAddressUpdateVO) throws Exception;

    BaseResultWithPagerDto<List<CustomAddressDto>> getList(CustomAddressListSearchEntity searchVO) throws Exception;

}
