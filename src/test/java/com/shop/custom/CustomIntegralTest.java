/*
 * Checks the points-history list for one customer. Channel and company-name rows are seeded only
 * where missing, a trade credit and an exchange debit are added, and the test checks the
 * newest-first order, the signed amount text, the type, the channel names, the source text and the
 * summed report.
 */
package com.shop.custom;

import static org.junit.Assert.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;

public class CustomIntegralTest extends ApiTest {

    @Test
    public void searchListGivesSignedRowsWithChannelAndSourceAndTheirSum() throws Exception {
        // INSERT IGNORE keeps channel rows that already exist, so ids 1 and 4 are there whether or
        // not an earlier run created them.
        jdbc.update("INSERT IGNORE INTO integral_channel (id, name, name_en) VALUES (1, '交易', 'Trade'), (4, '兑换', 'Exchange')");
        jdbc.update("INSERT INTO sys_config (code, value) SELECT 'COMPANY_NAME', 'Shop Ltd' FROM DUAL "
                + "WHERE NOT EXISTS (SELECT 1 FROM sys_config WHERE code = 'COMPANY_NAME')");
        // The name is read back rather than assumed, because an existing COMPANY_NAME row may hold
        // a different value than the one inserted here.
        String company = jdbc.queryForObject("SELECT value FROM sys_config WHERE code = 'COMPANY_NAME' LIMIT 1", String.class);
        long id = customer(0D, "CN");
        insert("INSERT INTO custom_integral (custom_id, channel_id, integral, ticket, login, ib_no, volume, add_time) "
                + "VALUES (?, 1, 5, 77, 88, 'IB9', 1.5, NOW() - INTERVAL 1 DAY)", id);
        insert("INSERT INTO custom_integral (custom_id, channel_id, integral, add_time) VALUES (?, 4, -3, NOW())", id);

        JsonNode result = post("/custom/integral/search/list", login(id), "{}");
        assertEquals(2, result.get("pager").get("total").asInt());
        // The report sums all rows: 5 + (-3) = 2.
        assertEquals(2.0, result.get("report").get("integral").asDouble(), 0);
        // The debit added now comes before the credit added a day ago, so the list is newest
        // first.
        JsonNode out = result.get("data").get(0);
        // The amount is text with an explicit sign and two decimals, and negative rows have type 2
        // while positive rows have type 1.
        assertEquals("-3.00", out.get("integral").asText());
        assertEquals(2, out.get("type").asInt());
        assertEquals("Exchange", out.get("channelNameEn").asText());
        // A row with no ticket details takes the company name as its source.
        assertEquals(company, out.get("source").asText());
        JsonNode in = result.get("data").get(1);
        assertEquals("+5.00", in.get("integral").asText());
        assertEquals(1, in.get("type").asInt());
        assertEquals("交易", in.get("channelName").asText());
        // A trade row's source joins ticket, login and ib_no with dashes and adds the volume with
        // two decimals and "/lot", so 77, 88, IB9 and 1.5 give "77-88-IB9-1.50/lot".
        assertEquals("77-88-IB9-1.50/lot", in.get("source").asText());
    }
}
