/*
 * Calls service and DAO beans directly and checks their results through the same beans' read
 * methods or plain SQL on the inherited jdbc. Each test seeds its own rows with the inherited
 * insert helper and unique values, so lookups by commodity, agent or config code see only that
 * test's data. Refusals are checked with assertRefused against the expected message key. Only the
 * Feign test touches thread state: it binds a mock request to RequestContextHolder and has to
 * unbind it in finally.
 */
package com.shop.custom;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.crm.rely.backend.core.dto.commodity.option.CommodityOptionDto;
import com.crm.rely.backend.core.dto.commodity.option.file.CommodityOptionFileDto;
import com.crm.rely.backend.core.entity.base.LongEntitys;
import com.crm.rely.backend.core.entity.commodity.CommodityDeleteEntity;
import com.crm.rely.backend.core.entity.commodity.option.CommodityOptionSaveEntity;
import com.crm.rely.backend.core.entity.commodity.option.file.CommodityOptionFileSaveEntity;
import com.crm.rely.backend.core.entity.custom.info.CustomBelongsListEntity;
import com.crm.rely.backend.service.RedisService;
import com.shop.custom.configuration.FeignConfiguration;
import com.shop.custom.dao.mapper.CustomInfoDao;
import com.shop.custom.service.CommodityOptionFileService;
import com.shop.custom.service.CommodityOptionService;
import com.shop.custom.service.SysConfigService;

import feign.RequestTemplate;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * Calls that no HTTP path reaches, on the service's own beans; each test's rows are rolled back.
 */
@Transactional
public class ServiceCallsTest extends ApiTest {
    @Autowired
    private CommodityOptionService commodityOptionService;
    @Autowired
    private CommodityOptionFileService commodityOptionFileService;
    @Autowired
    private SysConfigService sysConfigService;
    @Autowired
    private CustomInfoDao customInfoDao;
    @Autowired
    private FeignConfiguration feignConfiguration;
    @Autowired
    private RedisService redisService;
    @Autowired
    private StringRedisTemplate redis;
    @Value("${upload.path}")
    private String uploadPath;

    /**
     * Inserts a bare commodity named 'c' and returns its new id, giving each test a fresh
     * commodity to key options and files on.
     */
    private long commodity() {
        return insert("INSERT INTO commodity (name) VALUES ('c')");
    }

    /**
     * Only the path is set; optionFilesAreSavedListedByOptionAndDeleted sets the option id itself,
     * while save of options is left to link files to the options it creates.
     */
    private static CommodityOptionFileSaveEntity file(String path) {
        CommodityOptionFileSaveEntity file = new CommodityOptionFileSaveEntity();
        file.setPath(path);
        return file;
    }

    /**
     * Every option has number 1 and one file per path, in the order given, so option("red",
     * "/red1.png", "/red2.png") carries two files.
     */
    private static CommodityOptionSaveEntity option(String name, String... paths) {
        CommodityOptionSaveEntity option = new CommodityOptionSaveEntity();
        option.setName(name);
        option.setNumber(1);
        option.setFiles(Arrays.stream(paths).map(ServiceCallsTest::file).collect(Collectors.toList()));
        return option;
    }

    /**
     * Both delete methods take this entity, and the tests pass commodity ids in it, not option
     * ids.
     */
    private static CommodityDeleteEntity ids(Long... ids) {
        CommodityDeleteEntity entity = new CommodityDeleteEntity();
        entity.setIds(Arrays.asList(ids));
        return entity;
    }

    @Test
    public void optionsAreReplacedWithTheirFilesAndDeleted() throws Exception {
        long commodity = commodity();
        // An existing option with one file, so the test can show that save replaces a commodity's
        // options rather than adding to them.
        long old = insert("INSERT INTO commodity_option (commodity_id, name) VALUES (?, 'old')", commodity);
        insert("INSERT INTO commodity_option_file (commodity_id, commodity_option_id, path) VALUES (?, ?, '/old.png')", commodity, old);

        commodityOptionService.save(Arrays.asList(option("red", "/red1.png", "/red2.png"), option("blue", "/blue.png")), commodity);
        // The old option no longer exists after save.
        assertNull(commodityOptionService.getById(old));
        // getList returns a map keyed by commodity id; this commodity's entry holds the two new
        // options.
        List<CommodityOptionDto> options = commodityOptionService.getList(Collections.singletonList(commodity)).get(commodity);
        assertEquals(2, options.size());
        for (CommodityOptionDto option : options) {
            assertEquals(option.getName(), commodityOptionService.getById(option.getId()).getName());
            // "red" was saved with two paths and "blue" with one.
            assertEquals(option.getName().equals("red") ? 2 : 1, option.getFiles().size());
            for (CommodityOptionFileDto file : option.getFiles()) {
                // Each path begins with "/" plus its own option's name ("/red1.png" under "red"),
                // which shows that files were not swapped between the options.
                assertTrue(file.getPath().startsWith("/" + option.getName()));
                // The caller never supplied option ids, so the file's option id must come from the
                // option row that save created.
                assertEquals(option.getId(), file.getCommodityOptionId());
            }
        }

        commodityOptionService.delete(ids(commodity));
        // After delete the map is empty, with not even an empty list under the commodity's key.
        assertTrue(commodityOptionService.getList(Collections.singletonList(commodity)).isEmpty());
        // The file rows are counted with SQL because getList shows nothing once the options are
        // gone.
        assertEquals(0, (int) jdbc.queryForObject("SELECT COUNT(*) FROM commodity_option_file WHERE commodity_id = ?", Integer.class, commodity));
    }

    @Test
    public void optionFilesAreSavedListedByOptionAndDeleted() throws Exception {
        long first = commodity();
        long second = commodity();
        // Option ids 7, 8 and 9 have no option rows behind them; files are still stored and
        // grouped under the ids as given.
        CommodityOptionFileSaveEntity a = file("/a.png");
        a.setCommodityOptionId(7L);
        CommodityOptionFileSaveEntity b = file("/b.png");
        b.setCommodityOptionId(8L);
        commodityOptionFileService.save(Arrays.asList(a, b), first);
        CommodityOptionFileSaveEntity c = file("/c.png");
        c.setCommodityOptionId(9L);
        commodityOptionFileService.save(Collections.singletonList(c), second);

        // The single-id getList is keyed by option id, one list per option.
        Map<Long, List<CommodityOptionFileDto>> ofFirst = commodityOptionFileService.getList(first);
        assertEquals("/a.png", ofFirst.get(7L).get(0).getPath());
        assertEquals("/b.png", ofFirst.get(8L).get(0).getPath());
        // Three keys, 7, 8 and 9, one for each option across both commodities.
        assertEquals(3, commodityOptionFileService.getList(Arrays.asList(first, second)).size());

        // Deleting the first commodity leaves the second one's single option key intact.
        commodityOptionFileService.delete(ids(first));
        assertTrue(commodityOptionFileService.getList(first).isEmpty());
        assertEquals(1, commodityOptionFileService.getList(second).size());
    }

    @Test
    public void uploadsAreValidatedAndStoredInOrder() throws Exception {
        // An empty upload list is refused with file_not_found.
        assertRefused("file_not_found", () -> {
            commodityOptionFileService.validated(Collections.emptyList());
            return null;
        });
        assertRefused("file_is_empty", () -> {
            // A zero-byte file is refused with file_is_empty.
            commodityOptionFileService.validated(Collections.singletonList(new MockMultipartFile("f", "e.png", null, new byte[0])));
            return null;
        });

        List<String> paths = commodityOptionFileService.uploadFile(Arrays.asList(
                new MockMultipartFile("f", "one.png", null, "1".getBytes()),
                new MockMultipartFile("f", "two.txt", null, "2".getBytes())));
        // Returned paths follow the input order, each under /commodity/option/ with a
        // word-character name and the upload's own extension.
        assertTrue(paths.get(0).matches("/commodity/option/\\w+\\.png"));
        assertTrue(paths.get(1).matches("/commodity/option/\\w+\\.txt"));
        // The file is written at uploadPath plus the returned path, with the uploaded bytes.
        assertArrayEquals("2".getBytes(), Files.readAllBytes(new File(uploadPath + paths.get(1)).toPath()));
    }

    @Test
    public void sysConfigByCodes() throws Exception {
        // Unique codes keep these rows apart from any existing config.
        String a = "A_" + unique();
        String b = "B_" + unique();
        jdbc.update("INSERT INTO sys_config (code, value) VALUES (?, 'va'), (?, 'vb')", a, b);
        assertEquals("va", sysConfigService.searchSingleByCode(a).getValue());
        assertEquals(2, sysConfigService.searchSingleByCodes(Arrays.asList(a, b)).size());
        assertEquals(2, sysConfigService.getByCodes(Arrays.asList(a, b)).size());
        assertRefused("info_not_found", () -> sysConfigService.searchSingleByCode("none"));
        assertRefused("info_not_found", () -> sysConfigService.searchSingleByCodes(Collections.singletonList("none")));
        // getByCodes fails with system_error when even one of the codes is missing, where the
        // search methods refuse with info_not_found.
        assertRefused("system_error", () -> sysConfigService.getByCodes(Arrays.asList(a, "none")));

        // With no COMPANY_NAME row, getCompanyName returns an empty string instead of failing.
        jdbc.update("DELETE FROM sys_config WHERE code = 'COMPANY_NAME'");
        assertEquals("", sysConfigService.getCompanyName());
        jdbc.update("INSERT INTO sys_config (code, value) VALUES ('COMPANY_NAME', 'Shop Ltd')");
        assertEquals("Shop Ltd", sysConfigService.getCompanyName());
    }

    @Test
    public void customInfoDaoListsAnAgentsCustomersAndDeletesInBatch() throws Exception {
        // A nanoTime agent id keeps other customers out of the count.
        long agent = System.nanoTime();
        Long[] ids = new Long[3];
        for (int i = 0; i < 3; i++) {
            ids[i] = insert("INSERT INTO custom_info (agent_id, email) VALUES (?, ?)", agent, unique());
        }
        CustomBelongsListEntity belongs = new CustomBelongsListEntity();
        belongs.setAgentId(agent);
        // Page 2 of size 2 gives an offset of (2 - 1) * 2 = 2, so the page holds only the third
        // row, and the test expects that row to be ids[2].
        belongs.getPage().setSize(2);
        belongs.getPage().setCurrent(2);
        // The count ignores paging and covers all 3 customers.
        assertEquals(3, (int) customInfoDao.countBelongs(belongs));
        assertEquals(ids[2], customInfoDao.listBelongs(belongs).get(0).getId());

        LongEntitys batch = new LongEntitys();
        batch.setIds(Arrays.asList(ids[0], ids[1]));
        customInfoDao.deleteInBatch(batch);
        // After the batch removes two customers, one is left.
        assertEquals(1, (int) customInfoDao.countBelongs(belongs));
    }

    @Test
    public void feignRequestsCarryTheTokensAndLanguage() throws Exception {
        RequestTemplate outside = new RequestTemplate();
        feignConfiguration.apply(outside);
        // With no request bound to the thread, apply adds no headers at all.
        assertTrue(outside.headers().isEmpty());

        MockHttpServletRequest request = new MockHttpServletRequest();
        request.addHeader("Language", "en");
        RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(request));
        try {
            RequestTemplate withoutToken = new RequestTemplate();
            feignConfiguration.apply(withoutToken);
            // Without an incoming Access-Token, the generated Feign-Token is sent as the
            // Access-Token too.
            String feignToken = withoutToken.headers().get("Feign-Token").iterator().next();
            assertEquals(feignToken, withoutToken.headers().get("Access-Token").iterator().next());
            // The caller's Language header is passed on unchanged.
            assertEquals("en", withoutToken.headers().get("Language").iterator().next());

            request.addHeader("Access-Token", "incoming");
            RequestTemplate withToken = new RequestTemplate();
            feignConfiguration.apply(withToken);
            feignToken = withToken.headers().get("Feign-Token").iterator().next();
            // An incoming Access-Token is forwarded as it is.
            assertEquals("incoming", withToken.headers().get("Access-Token").iterator().next());
            // Redis maps the Feign-Token to the caller's token.
            assertEquals("incoming", redisService.getObject(feignToken));
            long ttl = redis.getExpire(feignToken);
            // getExpire gives seconds, so the key was stored with a lifetime of about 300 seconds,
            // with up to 10 seconds allowed for the time the test takes.
            assertTrue(ttl > 290 && ttl <= 300);
        } finally {
            // Unbinding the mock request stops it from leaking into later tests run on the same
            // thread.
            RequestContextHolder.resetRequestAttributes();
        }
    }
}
