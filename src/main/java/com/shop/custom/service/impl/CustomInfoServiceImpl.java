/*
 * Handles customer sign-in, lookup by CId, first-time creation through authorization, and changes
 * to a customer's integral balance, all against the customer records in the repository. The
 * sign-in paths (login, getByCId and authorize) each end the same way. refreshLoginInfo stamps the
 * request's address, IP and time onto the record and saves it, then transform builds the returned
 * InfoEntity, so every successful sign-in also writes the record. authorize reuses getByCId: it
 * creates a record only when no record exists for the CId, then looks it up again. Each write
 * method runs in a transaction that rolls back on any exception.
 */
package com.shop.custom.service.impl;

import com.crm.rely.backend.core.constant.Constants;
import com.crm.rely.backend.core.dto.base.BaseResultDto;
import com.crm.rely.backend.core.entity.custom.info.CustomInfoAuthorizeEntity;
import com.crm.rely.backend.core.entity.custom.info.CustomInfoEntity;
import com.crm.rely.backend.core.entity.custom.info.CustomInfoLoginByCIdEntity;
import com.crm.rely.backend.core.entity.custom.info.CustomInfoLoginEntity;
import com.crm.rely.backend.core.entity.custom.info.InfoEntity;
import com.crm.rely.backend.core.entity.custom.integral.CustomIntegralUpdateEntity;
import com.crm.rely.backend.core.entity.login.BaseLoginEntity;
import com.crm.rely.backend.core.pojo.table.CustomInfoTable;
import com.crm.rely.backend.exception.ServiceException;
import com.google.common.base.Strings;
import com.shop.custom.dao.repository.CustomInfoRepository;
import com.shop.custom.service.CustomInfoService;
import com.shop.custom.service.impl.base.BaseUploadServiceImpl;

import java.util.Arrays;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class CustomInfoServiceImpl extends BaseUploadServiceImpl implements CustomInfoService {


    @Autowired
    private CustomInfoRepository customInfoRepository;

    /**
     * 登录
     *
     * @param loginEntity 参数
     * @throws Exception 日常异常
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public InfoEntity login(CustomInfoLoginEntity loginEntity) throws Exception {
        // The login name is tried as an email first; only when that misses is it treated as a
        // numeric customer id.
        CustomInfoTable customInfoTable = customInfoRepository.findFirstByEmailAndPassword(
                loginEntity.getLoginName(),
                loginEntity.getPassword()
        );

        if (customInfoTable == null) {
            Long loginId = null;
            try {
                loginId = Long.parseLong(loginEntity.getLoginName());
                customInfoTable = customInfoRepository.findFirstByIdAndPassword(
                        loginId,
                        loginEntity.getPassword()
                );
            } catch (Throwable throwable) {
                if (customInfoTable != null && loginId != null) throw throwable;
                throw new ServiceException("login_fail");
            }
            // A failed id lookup also reports login_fail, so the caller cannot tell which lookup
            // missed.
            if (customInfoTable == null || loginId == null) throw new ServiceException("login_fail");
        }

        // Only a valid value of exactly 1 may sign in; null or any other value is rejected even
        // though the password matched.
        if (customInfoTable.getValid() == null || !customInfoTable.getValid().equals(1)) throw ServiceException.exception("restricted_login");

        //刷新登录用户信息
        refreshLoginInfo(customInfoTable,loginEntity);

        return transform(customInfoTable, loginEntity);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public InfoEntity getByCId(CustomInfoLoginByCIdEntity cIdEntity) throws Exception {
        // Returns null instead of throwing when no record matches, which is how authorize detects
        // a new customer.
        CustomInfoTable customInfoTable = customInfoRepository.getFirstByCId(cIdEntity.getCId());
        if (customInfoTable == null) return null;

        // Null nationality or country keeps the stored value; non-null values are written by the
        // save in refreshLoginInfo.
        if (cIdEntity.getNationality() != null) customInfoTable.setNationality(cIdEntity.getNationality());
        if (cIdEntity.getCountry() != null) customInfoTable.setCountry(cIdEntity.getCountry());
        //刷新登录用户信息
        refreshLoginInfo(customInfoTable,cIdEntity);

        return transform(customInfoTable, cIdEntity);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public InfoEntity authorize(CustomInfoAuthorizeEntity authorizeEntity) throws Exception {

        // The authorization request is recast as a CId sign-in so existing and new customers share
        // getByCId's refresh and transform.
        CustomInfoLoginByCIdEntity loginByCIdEntity = new CustomInfoLoginByCIdEntity();
        loginByCIdEntity.setCId(authorizeEntity.getCId());
        loginByCIdEntity.setTime(authorizeEntity.getAddTime());
        loginByCIdEntity.setIp(authorizeEntity.getIp());
        loginByCIdEntity.setAddress(authorizeEntity.getAddress());
        loginByCIdEntity.setNationality(authorizeEntity.getNationality());
        loginByCIdEntity.setCountry(authorizeEntity.getCountry());

        InfoEntity infoEntity = getByCId(loginByCIdEntity);
        if (infoEntity != null) return infoEntity;
        CustomInfoTable customInfoTable = new CustomInfoTable();
        // Only properties whose names match are copied; anything the authorize entity lacks stays
        // unset on the new record.
        BeanUtils.copyProperties(authorizeEntity, customInfoTable);
        customInfoRepository.save(customInfoTable);
        // This second lookup finds the record just saved, so a new customer is refreshed and
        // returned the same way as an existing one.
        return getByCId(loginByCIdEntity);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void operateIntegral(CustomIntegralUpdateEntity updateEntity) throws Exception {
        CustomInfoTable customInfoTable = customInfoRepository.findFirstById(updateEntity.getCustomId());
        if (customInfoTable == null) throw new ServiceException("record_not_found");
        // A null balance counts as 0, so the arithmetic below never unboxes null.
        if (customInfoTable.getIntegral() == null) customInfoTable.setIntegral(0D);
        if (Constants.INTEGRAL_ADD.equals(updateEntity.getType())) {
            customInfoTable.setIntegral(
                    customInfoTable.getIntegral() + updateEntity.getIntegral());
        } else if (Constants.INTEGRAL_DISSMISS.equals(updateEntity.getType())) {
            // A deduction may bring the balance to exactly zero: a balance of 5.0 minus 5.0
            // passes, while 5.0 minus 5.5 throws insufficient_integral.
            if (customInfoTable.getIntegral() < updateEntity.getIntegral()) throw new ServiceException("insufficient_integral");
            customInfoTable.setIntegral(
                    customInfoTable.getIntegral() - updateEntity.getIntegral());
        }
        // A type matching neither constant leaves the balance unchanged, but the record is still
        // saved.
        customInfoRepository.save(customInfoTable);
    }

    @Override
    public BaseResultDto<Double> getCustomIntegralBalanceByCustomId(Long customId) throws Exception {
        // A missing balance is reported as 0 rather than as an error.
        CustomInfoTable customInfoTable = customInfoRepository.getOne(customId);
        if (customInfoTable != null && customInfoTable.getIntegral() != null)
            return BaseResultDto.success(customInfoTable.getIntegral());
        return BaseResultDto.success(0D);
    }

    /**
     * 刷新登录平台信息
     *
     * @param customInfoTable 客户操作表格
     * @param baseLoginEntity 操作参数
     * @throws Exception 日常异常
     */
    private void refreshLoginInfo(
            CustomInfoTable customInfoTable,
            BaseLoginEntity baseLoginEntity) throws Exception {

        //修改相关信息
        customInfoTable.setLastAddress(baseLoginEntity.getAddress());
        customInfoTable.setLastIp(baseLoginEntity.getIp());
        customInfoTable.setLastTime(baseLoginEntity.getTime());

        // 客户模块直接修改，故将修改人、修改时间存入登录用户数据
        customInfoTable.setModifyUser(customInfoTable.getId());
        customInfoTable.setModifyIp(baseLoginEntity.getIp());
        customInfoTable.setModifyTime(baseLoginEntity.getTime());

        // This save also persists the nationality and country that getByCId set before calling in.
        customInfoRepository.save(customInfoTable);
    }

    /**
     * 转化登录时信息
     *
     * @param customInfoTable       客户信息表
     * @param baseLoginEntity 请求登录参数
     * @return 返回
     */
    private InfoEntity transform(
            CustomInfoTable customInfoTable,
            BaseLoginEntity baseLoginEntity
    ) {

        InfoEntity infoEntity = new InfoEntity();
        CustomInfoEntity customInfoEntity = new CustomInfoEntity();
        BeanUtils.copyProperties(customInfoTable, customInfoEntity);

        // addressLine holds several lines joined by "@#"; "1 Main St@#Apt 2" becomes ["1 Main St",
        // "Apt 2"].
        if (!Strings.isNullOrEmpty(customInfoTable.getAddressLine())) customInfoEntity.setAddressLines(Arrays.asList(customInfoTable.getAddressLine().split("@#")));

        // The 0 default is set on the returned entity only; the stored record keeps null.
        if (customInfoTable.getIbInvalid() == null) customInfoEntity.setIbInvalid(0);

        //设置基础的信息
        infoEntity.setCustomInfo(customInfoEntity);
        infoEntity.setId(customInfoEntity.getId());
        infoEntity.setValid(customInfoEntity.getValid());
        infoEntity.setFirstName(customInfoEntity.getFirstName());
        infoEntity.setMiddle(customInfoEntity.getMiddle());
        infoEntity.setLastName(customInfoEntity.getLastName());
        infoEntity.setLang(customInfoTable.getLang());

        //设置登录相关
        infoEntity.setThisAddress(baseLoginEntity.getAddress());
        infoEntity.setThisIp(baseLoginEntity.getIp());
        infoEntity.setThisTime(baseLoginEntity.getTime());

        return infoEntity;
    }
}
