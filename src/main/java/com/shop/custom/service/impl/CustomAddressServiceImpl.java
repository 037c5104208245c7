/*
 * Manages a customer's delivery addresses: adding, deleting, updating and paged listing. Writes
 * check ownership by comparing the stored row's custom id with the caller's, and the add and
 * update paths keep at most one default address by clearing the flag on all of the customer's
 * addresses before saving one marked default. Add also caps each customer at ten addresses.
 * Listing counts first and runs the page query only when the count is positive.
 */
package com.shop.custom.service.impl;

import com.crm.rely.backend.core.dto.base.BaseResultDto;
import com.crm.rely.backend.core.dto.base.BaseResultWithPagerDto;
import com.crm.rely.backend.core.dto.base.PageDto;
import com.crm.rely.backend.core.dto.custom.address.CustomAddressDto;
import com.crm.rely.backend.core.entity.custom.address.CustomAddressAddEntity;
import com.crm.rely.backend.core.entity.custom.address.CustomAddressListSearchEntity;
import com.crm.rely.backend.core.entity.custom.address.CustomAddressUpdateEntity;
import com.crm.rely.backend.core.pojo.table.CustomAddressTable;
import com.crm.rely.backend.util.FormatPage;
import com.google.common.collect.Lists;
import com.shop.custom.dao.mapper.CustomAddressDao;
import com.shop.custom.dao.repository.CustomAddressRepository;
import com.shop.custom.service.CustomAddressService;

import java.rmi.ServerException;
import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * @description: 客户收获地址接口实现
 */
@Service
public class CustomAddressServiceImpl implements CustomAddressService {

    @Autowired
    private CustomAddressRepository customAddressRepository;

    @Autowired
    private CustomAddressDao customAddressDao;

    /**
     * 添加收获地址
     *
     * @param entity    新地址表单
     * @return 返回保存对象
     * @throws Exception 未知异常
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public BaseResultDto<Object> saveForm(CustomAddressAddEntity entity) throws Exception {
        // With ten stored addresses the count is 10, so the add is refused; a customer can
        // therefore hold at most ten.
        Integer count = customAddressRepository.countByCustomId(entity.getCustomId());
        if (count >= 10) {
            throw new ServerException("address_can_not_over_ten");
        }
        // Clearing every default first, in the same transaction, leaves the new row as the only
        // default once it is saved.
        if (entity.getIsDefault() == 1) {
            customAddressDao.updateIsDefaultByCustomId(entity.getCustomId(), 0);
        }
        // The row is built from the form by same-named property copy, so the form's custom id
        // becomes the owner.
        CustomAddressTable customAddressTable = new CustomAddressTable();
        BeanUtils.copyProperties(entity, customAddressTable);
        customAddressRepository.save(customAddressTable);
        return BaseResultDto.success();
    }

    /**
     * 根据id和用户id删除收获地址
     *
     * @param id        地址id
     * @param customId  客户id
     * @return  删除结果
     * @throws Exception 未知异常
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public BaseResultDto<Object> deleteByIdAndCustomId(Long id, Long customId) throws Exception {
        CustomAddressTable table = customAddressRepository.getOne(id);
        // A missing address counts as already deleted and returns success.
        if (table == null) {
            return BaseResultDto.success();
        }
        // Refuses to delete an address owned by another customer.
        if (!table.getCustomId().equals(customId)) {
            throw new ServerException("not_permit");
        }
        customAddressRepository.delete(id);
        return BaseResultDto.success();
    }

    /**
     * 更新用户收获地址
     *
     * @param entity    更新表单对象
     * @return  更新的结果
     * @throws Exception 未知异常
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public BaseResultDto<Object> updateForm(CustomAddressUpdateEntity entity) throws Exception {
        CustomAddressTable table = customAddressRepository.getOne(entity.getId());
        // Unlike delete, a missing record on update returns an error result rather than success.
        if (table == null) {
            return BaseResultDto.error("record_not_found");
        }
        if (!table.getCustomId().equals(entity.getCustomId())) {
            throw new ServerException("not_permit");
        }
        // Same default-flag reset as in saveForm, done before the copy so the updated row is the
        // one default.
        if (entity.getIsDefault() == 1) {
            customAddressDao.updateIsDefaultByCustomId(entity.getCustomId(), 0);
        }
        // Overwrites the loaded row with the form's same-named properties, then saves it, keeping
        // properties the form lacks.
        BeanUtils.copyProperties(entity, table);
        customAddressRepository.save(table);
        return BaseResultDto.success();
    }

    /**
     * 查询户所有的收获地址
     *
     * @param entity    搜索实体
     * @return 收获地址结果集
     * @throws Exception 未知异常
     */
    @Override
    public BaseResultWithPagerDto<List<CustomAddressDto>>
    getList(CustomAddressListSearchEntity entity)
            throws Exception {
        Integer count = customAddressDao.countSearch(entity);
        PageDto pageDto = FormatPage.format(entity.getPage(), count);

        // A zero count returns only the pager, skipping listSearch.
        if (count <= 0) {
            return new BaseResultWithPagerDto<>(200, "search_success", pageDto);
        }

        List<CustomAddressTable> tables = customAddressDao.listSearch(entity);
        List<CustomAddressDto> dtos = Lists.newArrayList();
        for (CustomAddressTable table : tables) {
            dtos.add(tableToDto(table));
        }

        return new BaseResultWithPagerDto<>(200, "search_success", pageDto, dtos);
    }

    /**
     * 表对象转dto
     * @param table 表对象
     * @return 返回dto
     * @throws Exception  未知异常
     */
    private CustomAddressDto tableToDto(CustomAddressTable table) throws Exception {
        // Plain property copy with no extra fields set.
        CustomAddressDto dto = new CustomAddressDto();
        BeanUtils.copyProperties(table, dto);
        return dto;
    }
}
