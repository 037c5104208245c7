/*
 * Lists a customer's integral history with paging and a total, and records integral earned from
 * orders. searchList counts the matches first. Only when there are matches does it load the rows,
 * convert each one through viewToDto, and fetch the sum. The company name from system config is
 * loaded on the first search and kept in a field. viewToDto uses it as the source label for
 * entries outside channel 1.
 */
package com.shop.custom.service.impl;

import com.crm.rely.backend.core.constant.Constants;
import com.crm.rely.backend.core.dto.base.BaseReportResultDto;
import com.crm.rely.backend.core.dto.base.PageDto;
import com.crm.rely.backend.core.dto.custom.integral.CustomIntegralSumDto;
import com.crm.rely.backend.core.dto.integral.CustomIntegralHistoryDto;
import com.crm.rely.backend.core.entity.custom.integral.CustomIntegralAddEntity;
import com.crm.rely.backend.core.entity.custom.integral.CustomIntegralSearchEntity;
import com.crm.rely.backend.core.pojo.table.CustomIntegralTable;
import com.crm.rely.backend.core.pojo.view.CustomIntegralView;
import com.crm.rely.backend.util.DoubleFormat;
import com.crm.rely.backend.util.FormatPage;
import com.google.common.collect.Lists;
import com.shop.custom.dao.mapper.CustomIntegralDao;
import com.shop.custom.dao.repository.CustomIntegralRepository;
import com.shop.custom.service.CustomIntegralService;
import com.shop.custom.service.SysConfigService;

import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class CustomIntegralServiceImpl implements CustomIntegralService {

    @Autowired
    private CustomIntegralDao customIntegralDao;
    @Autowired
    private SysConfigService sysConfigService;
    @Autowired
    private CustomIntegralRepository customIntegralRepository;
    /**
     * Set once on the first search and never refreshed while this service instance lives.
     */
    private String companyName;
    @Override
    public BaseReportResultDto<List<CustomIntegralHistoryDto>, CustomIntegralSumDto> searchList(CustomIntegralSearchEntity searchEntity) throws Exception {
        if (companyName == null) {
            companyName = sysConfigService.getCompanyName();
        }
        Integer count = customIntegralDao.countSearch(searchEntity);
        // The page is built before the early return, so an empty result still carries paging
        // information.
        PageDto page = FormatPage.format(searchEntity.getPage(), count);
        if (count <= 0) return new BaseReportResultDto<>(200,"search_success",page);
        List<CustomIntegralView> customIntegralViews = customIntegralDao.listSearch(searchEntity);
        List<CustomIntegralHistoryDto> customIntegralHistoryDtos = Lists.newArrayList();
        customIntegralViews.forEach(v -> customIntegralHistoryDtos.add(viewToDto(v)));
        // The total comes from a separate query run with the same search criteria.
        CustomIntegralView customIntegralView = customIntegralDao.sumSearch(searchEntity);
        CustomIntegralSumDto customIntegralSumDto =new CustomIntegralSumDto();
        customIntegralSumDto.setIntegral(DoubleFormat.formatDouble(customIntegralView.getIntegral()));
        return new BaseReportResultDto<>(
                200,
                "search_success",
                customIntegralHistoryDtos,
                customIntegralSumDto,
                page
        );
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void addOrderIntegralInfo(CustomIntegralAddEntity addEntity) throws Exception {
        CustomIntegralTable customIntegralTable = new CustomIntegralTable();
        customIntegralTable.setChannelId(addEntity.getChannelId());
        customIntegralTable.setCustomId(addEntity.getCustomId());
        customIntegralTable.setIntegral(addEntity.getIntegral());
        customIntegralTable.setAddTime(addEntity.getAddTime());
        customIntegralTable.setCId(addEntity.getCId());
        customIntegralTable.setIbNo(addEntity.getIbNo());
        // Close time equals add time, so order integral is recorded as closed the moment it is
        // added.
        customIntegralTable.setCloseTime(addEntity.getAddTime());
        customIntegralRepository.save(customIntegralTable);
    }

    /**
     * 实体类转换
     * @param customIntegralView 数据库返回的实体类
     * @return 返回转换为dto的实体类
     */
    private CustomIntegralHistoryDto viewToDto(CustomIntegralView customIntegralView){
        CustomIntegralHistoryDto customIntegralHistoryDto = new CustomIntegralHistoryDto();
        // A row without a channel still yields an entry in the list, but it is an empty one.
        if (customIntegralView.getChannelId() == null) return customIntegralHistoryDto;

        customIntegralHistoryDto.setDate(customIntegralView.getAddTime());
        customIntegralHistoryDto.setChannelId(customIntegralView.getChannelId());
        customIntegralHistoryDto.setChannelName(customIntegralView.getChannelName());
        customIntegralHistoryDto.setChannelNameEn(customIntegralView.getChannelNameEn());
        customIntegralHistoryDto.setTimes(customIntegralView.getTimes());

        // copyProperties runs after the explicit setters, so view properties with the same names
        // overwrite them; only the type, integral and source set below are final.
        BeanUtils.copyProperties(customIntegralView,customIntegralHistoryDto);

        // Zero counts as a deduction: 12.5 gives "+12.50" with ADD, 0 gives "0.00" and -3 gives
        // "-3.00" with DISSMISS.
        if (customIntegralView.getIntegral() > 0) {
            customIntegralHistoryDto.setType(Constants.INTEGRAL_ADD);
            customIntegralHistoryDto.setIntegral(String.format("+%.2f",customIntegralView.getIntegral()));
        } else {
            customIntegralHistoryDto.setIntegral(String.format("%.2f",customIntegralView.getIntegral()));
            customIntegralHistoryDto.setType(Constants.INTEGRAL_DISSMISS);
        }
        // Channel 1 entries describe the trade, e.g. ticket 1001, login 2002, IB number "X" and
        // volume 0.5 give "1001-2002-X-0.50/lot".
        if (customIntegralView.getChannelId().equals(1L)) {
            customIntegralHistoryDto.setSource(
                    String.format("%d-%d-%s-%.2f/lot",
                            customIntegralView.getTicket(),
                            customIntegralView.getLogin(),
                            customIntegralView.getIbNo(),
                            customIntegralView.getVolume())
            );
        } else {
            // companyName has been loaded by searchList before any conversion runs.
            customIntegralHistoryDto.setSource(companyName);
        }
        return customIntegralHistoryDto;
    }

}
