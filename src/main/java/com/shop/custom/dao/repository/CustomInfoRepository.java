package com.shop.custom.dao.repository;

import com.crm.rely.backend.core.pojo.table.CustomInfoTable;
import com.crm.rely.backend.dao.repository.BaseRepository;

import java.util.List;

import javax.persistence.LockModeType;

import org.springframework.data.jpa.repository.Lock;
import org.springframework.stereotype.Repository;

/**
 *
 * @description: 用户
 */
@Repository
public interface CustomInfoRepository extends BaseRepository<CustomInfoTable> {

    /**
     * 根据 邮箱和密码 查询 用户
     * @param email
     * @param password
     * @return
     */
    CustomInfoTable findFirstByEmailAndPassword(String email, String password);

    /**
     * 根据id和密码查询 用户
     * @param customId
     * @param password
     * @return
     */
    CustomInfoTable findFirstByIdAndPassword(Long customId, String password);

    /**
     * 获取用户
     * @param customId
     * @return
     */
    @Lock(value = LockModeType.PESSIMISTIC_WRITE)
    CustomInfoTable findFirstById(Long customId);

    /**
     * 获取用户
     * @param phone
     * @return
     */
    CustomInfoTable getFirstByPhoneNotNullAndPhone(String phone);

    /**
     * 获取用户
     * @param phone
     * @return
     */
    @Lock(value = LockModeType.PESSIMISTIC_WRITE)
    CustomInfoTable findFirstByPhoneNotNullAndPhone(String phone);

    /**
     * 获取用户
     * @param email
     * @return
     */
    CustomInfoTable getFirstByEmailNotNullAndEmail(String email);

    /**
     * 获取用户
     * @param email
     * @return
     */
    @Lock(value = LockModeType.PESSIMISTIC_WRITE)
    CustomInfoTable findFirstByEmailNotNullAndEmail(String email);

    /**
     * 获取用户
     * @param agentId
     * @return
     */
    List<CustomInfoTable> findAllByAgentId(Long agentId);

    /**
     * 获取用户
     * @param id
     * @return
     */
    CustomInfoTable getFirstById(Long id);

    /**
     * 判断邮箱是否存在
     * @param email
     * @return
     */
    boolean existsByEmail(String email);

    /**
     * 判断手机是否存在
     * @param phone
     * @return
     */
    boolean existsByPhone(String phone);

    /**
     * 判断身份证是否存在
     * @param identity
     * @return
     */
    boolean existsByIdentity(String identity);

    /**
     * 查询用户
     * @param cId
     * @return
     */
    CustomInfoTable getFirstByCId(Long cId);

    /**
     * cId是否存在
     * @param cId
     * @return
     */
    Integer countByCId(Long cId);
}
