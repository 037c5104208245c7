/*
 * Keeps the files attached to commodity options, keyed by commodity id for writes and grouped by
 * commodity option id for reads. save and delete are transactional: save first removes every
 * existing file row of the commodity and then inserts the given list, so each call fully replaces
 * that commodity's files. Reads load table rows, convert each one to a DTO by copying same-named
 * properties, then group the DTOs into a map. uploadFile hands each multipart file to the
 * inherited saveFile under the option sub-path and returns the paths it gives back.
 */
package com.shop.custom.service.impl;

import com.crm.rely.backend.core.dto.commodity.option.file.CommodityOptionFileDto;
import com.crm.rely.backend.core.entity.commodity.CommodityDeleteEntity;
import com.crm.rely.backend.core.entity.commodity.option.file.CommodityOptionFileSaveEntity;
import com.crm.rely.backend.core.pojo.table.CommodityOptionFileTable;
import com.crm.rely.backend.exception.ServiceException;
import com.shop.custom.dao.repository.CommodityOptionFileRepository;
import com.shop.custom.service.CommodityOptionFileService;
import com.shop.custom.service.impl.base.BaseUploadServiceImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.multipart.MultipartFile;

/**
 * @description: 商品的规则选项文件 实现类
 */
@Service
public class CommodityOptionFileServiceImpl extends BaseUploadServiceImpl implements CommodityOptionFileService {

    //repository
    @Autowired
    private CommodityOptionFileRepository repository;

    /**
     * 保存选项文件
     *
     * @param entities        文件实体表
     * @param commodityId     选项对应的商品
     * @throws ServiceException service层异常
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void save(List<CommodityOptionFileSaveEntity> entities, Long commodityId) throws ServiceException {

        //先删除关联文件
        List<CommodityOptionFileTable> repositoryAllByCommodityId =
                repository.findAllByCommodityId(commodityId);
        // The old rows are removed before inserting so the new list is the whole set for this
        // commodity; with rollbackFor = Exception, a failure in the insert below also undoes this
        // delete.
        if (repositoryAllByCommodityId != null && repositoryAllByCommodityId.size() > 0) {
            this.repository.delete(repositoryAllByCommodityId);
        }

        //保存
        if (entities != null && entities.size() > 0) {
            List<CommodityOptionFileTable> commodityOptionFileTables = new ArrayList<>(entities.size());
            for (CommodityOptionFileSaveEntity commodityFileSaveEntity : entities) {
                CommodityOptionFileTable commodityOptionFileTable = new CommodityOptionFileTable();
                // copyProperties only fills properties whose names match, so the commodity id and
                // the audit fields (ip to addIp, time to addTime, userId to addUser) are set by
                // hand below; the explicit commodityId overrides any value copied from the entity.
                BeanUtils.copyProperties(commodityFileSaveEntity, commodityOptionFileTable);
                commodityOptionFileTable.setCommodityId(commodityId);
                commodityOptionFileTable.setAddIp(commodityFileSaveEntity.getIp());
                commodityOptionFileTable.setAddTime(commodityFileSaveEntity.getTime());
                commodityOptionFileTable.setAddUser(commodityFileSaveEntity.getUserId());
                commodityOptionFileTables.add(commodityOptionFileTable);
            }

            // All rows go to the repository in one save call after the loop, so an empty or null
            // input stores nothing and leaves the commodity with no files.
            repository.save(commodityOptionFileTables);
        }
    }

    /**
     * 删除商品选项关联的文件
     *
     * @param entity 删除商品实体表
     * @throws ServiceException service层异常
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void delete(CommodityDeleteEntity entity) throws ServiceException {
        //删除选型文件
        List<CommodityOptionFileTable> tables =
                this.repository.findAllByCommodityIdIn(entity.getIds());
        // Removes file rows for every commodity id in entity.getIds() at once; nothing is deleted
        // when no rows match.
        if (tables != null && tables.size() > 0) {
            this.repository.delete(tables);
        }
    }

    /**
     * 查询商品规则选项文件集合
     *
     * @param commodityIds   商品id集合
     * @return 结果集合, key为商品选项id
     * @throws ServiceException service层异常
     */
    @Override
    public Map<Long, List<CommodityOptionFileDto>> getList(List<Long> commodityIds) throws ServiceException {
        // transform yields null for no rows, which getMap turns into an empty map, so callers
        // never receive null.
        List<CommodityOptionFileTable> tables = repository.getAllByCommodityIdIn(commodityIds);
        List<CommodityOptionFileDto> dtos = transform(tables);

        return getMap(dtos);
    }


    /**
     * 查询指定商品的文件集合
     *
     * @param commodityId   商品id
     * @return 商品文件结果集合
     * @throws ServiceException service层异常
     */
    @Override
    public Map<Long, List<CommodityOptionFileDto>> getList(Long commodityId) throws ServiceException {
        List<CommodityOptionFileTable> tables = repository.getAllByCommodityId(commodityId);
        List<CommodityOptionFileDto> dtos = transform(tables);

        return getMap(dtos);
    }

    /**
     * 转map
     * @param dtos   集合对象
     * @return map
     */
    private Map<Long, List<CommodityOptionFileDto>> getMap(List<CommodityOptionFileDto> dtos){
        // Handles the null that transform returns for an empty query result.
        if (dtos == null) {
            return new HashMap<>();
        }

        Map<Long, List<CommodityOptionFileDto>> resultMap =
                new HashMap<>(dtos.size());

        // Groups by commodity option id, not commodity id; for DTOs with option ids 7, 7, 9 the
        // result is {7: [first, second], 9: [third]}, keeping query order within each list.
        for (CommodityOptionFileDto dto : dtos) {
            List<CommodityOptionFileDto> commodityOptionFileDtos =
                    resultMap.getOrDefault(dto.getCommodityOptionId(), null);

            if (commodityOptionFileDtos == null) {
                commodityOptionFileDtos = new ArrayList<>();
            }

            commodityOptionFileDtos.add(dto);
            resultMap.put(dto.getCommodityOptionId(), commodityOptionFileDtos);
        }

        return resultMap;
    }


    /**
     * 表对象转dto
     *
     * @param tables  表对象集合
     * @return  dto对象集合
     */
    private List<CommodityOptionFileDto> transform(List<CommodityOptionFileTable> tables) {
        // Returns null rather than an empty list when there are no rows; getMap depends on this
        // null check.
        if (tables == null || tables.size() <= 0){
            return null;
        }

        List<CommodityOptionFileDto> dtos = new ArrayList<>(tables.size());
        for (CommodityOptionFileTable table : tables) {
            CommodityOptionFileDto dto = transform(table);
            // The single-row transform only returns null for a null row, so null entries in the
            // list are skipped.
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
    private CommodityOptionFileDto transform(CommodityOptionFileTable table) {
        if (table == null) return null;

        CommodityOptionFileDto dto = new CommodityOptionFileDto();
        BeanUtils.copyProperties(table, dto);

        return dto;
    }


    /**
     * 上传文件
     *
     * @param files 文件集合
     * @return  文件路径集合
     * @throws Exception 未知异常
     */
    @Override
    public List<String> uploadFile(List<MultipartFile> files) throws Exception {
        // Every upload from this service is stored under this fixed sub-path; the returned paths
        // match the input files in order.
        String middlePath = "/commodity/option";
        List<String> paths = new ArrayList<>(files.size());

        for (MultipartFile file : files) {
            String path = saveFile(middlePath, file);
            paths.add(path);
        }

        return paths;
    }

}
