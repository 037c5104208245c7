/*
 * Stores and reads the options of a commodity together with their files, delegating file rows to
 * the option file service. save replaces all options of a commodity: it deletes the old rows,
 * inserts each new option to get its id, stamps that id onto the option's file entities, then
 * hands every file to the file service in one call. Reads load option rows, convert them to DTOs
 * and attach files looked up by option id. The getList overloads differ in shape: one groups
 * options by commodity id into a map, the other returns a flat list or null.
 */
package com.shop.custom.service.impl;

import com.crm.rely.backend.core.dto.commodity.option.CommodityOptionDto;
import com.crm.rely.backend.core.dto.commodity.option.file.CommodityOptionFileDto;
import com.crm.rely.backend.core.entity.commodity.CommodityDeleteEntity;
import com.crm.rely.backend.core.entity.commodity.option.CommodityOptionSaveEntity;
import com.crm.rely.backend.core.entity.commodity.option.file.CommodityOptionFileSaveEntity;
import com.crm.rely.backend.core.pojo.table.CommodityOptionTable;
import com.crm.rely.backend.exception.ServiceException;
import com.shop.custom.dao.repository.CommodityOptionRepository;
import com.shop.custom.service.CommodityOptionFileService;
import com.shop.custom.service.CommodityOptionService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * @description: 商品规则选项实现服务
 */
@Service
public class CommodityOptionServiceImpl implements CommodityOptionService{

    //关联属性
    @Autowired
    private CommodityOptionRepository repository;
    /**
     * File rows live in a separate service; save and delete here cascade to it inside the same
     * transaction.
     */
    @Autowired
    private CommodityOptionFileService commodityOptionFileService;

    /**
     * 保存商品的规则选项
     * @param entities  选项列表
     * @param commodityId   商品id
     * @throws ServiceException service层异常
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void save(List<CommodityOptionSaveEntity> entities,
                     Long commodityId) throws ServiceException {
        //先删除
        List<CommodityOptionTable> repositoryAllByCommodityId =
                repository.findAllByCommodityId(commodityId);
        // Removing first makes the incoming list the complete set of options for this commodity.
        if (repositoryAllByCommodityId != null && repositoryAllByCommodityId.size() > 0) {
            this.repository.delete(repositoryAllByCommodityId);
        }

        //再添加
        if (entities != null && entities.size() > 0) {

            /**
             * 关联商品关联的文件集合
             */
            List<CommodityOptionFileSaveEntity> commodityOptionFileSaveEntities =
                    new ArrayList<>(20);

            /**
             * 添加商品选项
             */
            for (CommodityOptionSaveEntity entity : entities) {
                // Each option is saved on its own, not in a batch, because its generated id is
                // needed right after to link the option's files.
                CommodityOptionTable commodityOptionTable = new CommodityOptionTable();
                BeanUtils.copyProperties(entity, commodityOptionTable);
                commodityOptionTable.setCommodityId(commodityId);
                commodityOptionTable.setAddIp(entity.getIp());
                commodityOptionTable.setAddTime(entity.getTime());
                commodityOptionTable.setAddUser(entity.getUserId());

                //保存成功
                this.repository.save(commodityOptionTable);

                //设置文件
                if (entity.getFiles() != null && entity.getFiles().size() > 0) {
                    for (CommodityOptionFileSaveEntity file : entity.getFiles()) {
                        // Mutates the caller's file entities so each carries the id of the option
                        // just saved and the owning commodity.
                        file.setCommodityOptionId(commodityOptionTable.getId());
                        file.setCommodityId(commodityId);
                    }
                    commodityOptionFileSaveEntities.addAll(entity.getFiles());
                }
            }
            // The files of all options are sent in one call because the file service deletes every
            // file of the commodity before inserting; calling it once per option would erase the
            // files of earlier options.
            this.commodityOptionFileService.save(commodityOptionFileSaveEntities, commodityId);
        } else {
            // No options are left, so the files of the deleted ones are cleared too.
            this.commodityOptionFileService.save(null, commodityId);
        }
    }

    /**
     * 删除商品规则选项
     *
     * @param entity 删除商品实体表
     * @throws ServiceException service层异常
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void delete(CommodityDeleteEntity entity) throws ServiceException {
        //删除选型
        List<CommodityOptionTable> tables =
                this.repository.findAllByCommodityIdIn(entity.getIds());
        // File deletion for the same commodity ids runs only when at least one option row was
        // found.
        if (tables != null && tables.size() > 0) {
            this.repository.delete(tables);

            //删除
            this.commodityOptionFileService.delete(entity);
        }
    }

    /**
     * 查询商品规则选项结果
     *
     * @param commodityIds   商品id集合
     * @return 结果集合
     * @throws ServiceException service层异常
     */
    @Override
    public Map<Long, List<CommodityOptionDto>>
    getList(List<Long> commodityIds) throws ServiceException {
        //查询选项
        List<CommodityOptionTable> tables = repository.getAllByCommodityIdIn(commodityIds);
        // transform returns null when no options exist, which leads to the early return of an
        // empty map.
        List<CommodityOptionDto> dtos = transform(tables);

        //按商品id分组
        Map<Long, List<CommodityOptionDto>> resultMap =
                new HashMap<>(commodityIds.size());
        if (dtos == null) {
            return resultMap;
        }
        // Groups options by commodity id; for options of commodities 3, 3 and 5 the map becomes
        // {3: [a, b], 5: [c]}.
        for (CommodityOptionDto dto : dtos) {
            List<CommodityOptionDto> commodityOptionDtos =
                    resultMap.getOrDefault(dto.getCommodityId(), null);

            if (commodityOptionDtos == null) {
                commodityOptionDtos = new ArrayList<>();
            }

            commodityOptionDtos.add(dto);
            resultMap.put(dto.getCommodityId(), commodityOptionDtos);
        }
        //查询文件
        Map<Long, List<CommodityOptionFileDto>> commodityOptionFileMap = commodityOptionFileService.getList(commodityIds);
        // setFiles changes the same DTO objects already placed in resultMap, so the attached files
        // show up in the returned map.
        setFiles(dtos, commodityOptionFileMap);

        return resultMap;
    }


    /**
     * 查询商品规则选项
     *
     * @param commodityId   商品id
     * @return  返回结果集合
     * @throws ServiceException service层异常
     */
    @Override
    public List<CommodityOptionDto> getList(Long commodityId) throws ServiceException {

        //查询选项
        List<CommodityOptionTable> tables = repository.getAllByCommodityId(commodityId);
        // Null here (no options) is returned as is, so this overload yields null rather than an
        // empty list.
        List<CommodityOptionDto> dtos = transform(tables);

        if (dtos != null && dtos.size() > 0) {
            //查询文件
            Map<Long, List<CommodityOptionFileDto>> commodityOptionFileMap = commodityOptionFileService.getList(commodityId);
            // File lookup is skipped when there are no options, avoiding a query whose result
            // would have nowhere to go.
            setFiles(dtos, commodityOptionFileMap);
        }

        return dtos;
    }

    /**
     * 通过id查询一条记录
     * @param id    id
     * @return  表数据
     * @throws ServiceException service层异常
     */
    @Override
    public CommodityOptionTable getById(Long id) throws ServiceException {
        return this.repository.getFirstById(id);
    }


    /**
     * Looks up each option's files by option id, the key the file service groups on; an option
     * with no entry gets null files, and an empty or null map leaves every DTO untouched.
     */
    private void setFiles(List<CommodityOptionDto> dtos,
                          Map<Long, List<CommodityOptionFileDto>> commodityOptionFileMap) throws ServiceException {
        if (commodityOptionFileMap != null && commodityOptionFileMap.size() > 0) {
            for (CommodityOptionDto dto : dtos) {
                List<CommodityOptionFileDto> files =
                        commodityOptionFileMap.getOrDefault(dto.getId(), null);
                dto.setFiles(files);
            }
        }
    }

    /**
     * 表对象转dto
     *
     * @param tables  表对象集合
     * @return  dto对象集合
     */
    private List<CommodityOptionDto> transform(List<CommodityOptionTable> tables) {
        // Returns null for no rows; both getList overloads check for that null.
        if (tables == null || tables.size() <= 0){
            return null;
        }

        List<CommodityOptionDto> dtos = new ArrayList<>(tables.size());
        for (CommodityOptionTable table : tables) {
            CommodityOptionDto dto = transform(table);
            if (dto != null) dtos.add(dto);
        }

        return dtos;
    }

    /**
     * 表对象转dto
     *
     * @param table 表对象
     * @return  dto对象
     */
    private CommodityOptionDto transform(CommodityOptionTable table) {
        if (table == null) return null;

        CommodityOptionDto dto = new CommodityOptionDto();
        BeanUtils.copyProperties(table, dto);

        return dto;
    }
}
