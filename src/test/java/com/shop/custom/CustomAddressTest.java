/*
 * Checks the customer address endpoints against rows seeded through address(). The tests cover the
 * rule that a customer has at most one default address, the limit of ten addresses per customer,
 * refusal of another customer's address on delete and update, and paging of the list. defaults()
 * reads the default rows back so each test can check that rule after an API call.
 */
package com.shop.custom;

import static org.junit.Assert.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;

import org.junit.Test;

public class CustomAddressTest extends ApiTest {

    /**
     * isDefault is stored as given, 1 or 0. Direct inserts skip the one-default rule, which lets
     * tests set up several defaults.
     */
    private long address(long customId, int isDefault) {
        return insert("INSERT INTO custom_address (custom_id, name, contact, address, is_default) VALUES (?, 'n', 'c', 'a', ?)",
                customId, isDefault);
    }

    private List<Long> defaults(long customId) {
        return jdbc.queryForList("SELECT id FROM custom_address WHERE custom_id = ? AND is_default = 1", Long.class, customId);
    }

    @Test
    public void addSavesAndKeepsOneDefault() throws Exception {
        long id = customer(0D, "CN");
        String token = login(id);
        // An existing default is seeded first. Adding a new default through the API must clear it,
        // leaving only the new row with "Road 1" as the default.
        address(id, 1);
        JsonNode result = post("/custom/address/add", token, "{\"name\":\"Li\",\"contact\":\"123\",\"address\":\"Road 1\",\"isDefault\":1}");
        assertEquals(200, result.get("code").asInt());
        List<Long> defaults = defaults(id);
        assertEquals(1, defaults.size());
        assertEquals("Road 1", jdbc.queryForObject("SELECT address FROM custom_address WHERE id = ?", String.class, defaults.get(0)));
    }

    @Test
    public void theEleventhAddressIsRefused() throws Exception {
        long id = customer(0D, "CN");
        for (int i = 0; i < 10; i++) {
            // All ten seeded rows are defaults, so the check that defaults stay at 10 fails if a
            // refused add clears defaults before the limit check.
            address(id, 1);
        }
        // The eleventh address is refused with address_can_not_over_ten. The count stays at 10, so
        // nothing was written.
        JsonNode result = post("/custom/address/add", login(id), "{\"name\":\"x\",\"isDefault\":1}");
        assertEquals("address_can_not_over_ten", result.get("message").asText());
        assertEquals(10, (int) jdbc.queryForObject("SELECT COUNT(*) FROM custom_address WHERE custom_id = ?", Integer.class, id));
        assertEquals(10, defaults(id).size());
    }

    @Test
    public void deleteOnlyTheCustomersOwn() throws Exception {
        long id = customer(0D, "CN");
        String token = login(id);
        long own = address(id, 0);
        long others = address(customer(0D, "CN"), 0);
        assertEquals(200, post("/custom/address/delete", token, "{\"id\":" + own + "}").get("code").asInt());
        assertEquals(0, (int) jdbc.queryForObject("SELECT COUNT(*) FROM custom_address WHERE id = ?", Integer.class, own));
        assertEquals("not_permit", post("/custom/address/delete", token, "{\"id\":" + others + "}").get("message").asText());
        // Deleting an id that does not exist answers 200 rather than an error.
        assertEquals(200, post("/custom/address/delete", token, "{\"id\":-1}").get("code").asInt());
    }

    @Test
    public void updateOnlyTheCustomersOwn() throws Exception {
        long id = customer(0D, "CN");
        String token = login(id);
        address(id, 1);
        long own = address(id, 0);
        // Making the non-default address the default moves the flag: afterwards own is the single
        // default, and the address seeded first is no longer one.
        assertEquals(200, post("/custom/address/update", token,
                "{\"id\":" + own + ",\"name\":\"Wang\",\"address\":\"Road 2\",\"isDefault\":1}").get("code").asInt());
        assertEquals("Road 2", jdbc.queryForObject("SELECT address FROM custom_address WHERE id = ?", String.class, own));
        assertEquals(1, defaults(id).size());
        assertEquals(own, (long) defaults(id).get(0));

        long others = address(customer(0D, "CN"), 0);
        assertEquals("not_permit", post("/custom/address/update", token, "{\"id\":" + others + "}").get("message").asText());
        // A missing id comes back under "msg" as record_not_found, while not_permit above comes
        // under "message", so the two refusals have different answer shapes.
        assertEquals("record_not_found", post("/custom/address/update", token, "{\"id\":-1}").get("msg").asText());
    }

    @Test
    public void searchListIsPaged() throws Exception {
        long id = customer(0D, "CN");
        for (int i = 0; i < 3; i++) {
            address(id, 0);
        }
        // Three rows with a page size of 2 leave 1 row on page 2, and the total still counts all
        // 3.
        JsonNode result = post("/custom/address/search/list", login(id), "{\"page\":{\"current\":2,\"size\":2}}");
        assertEquals(3, result.get("pager").get("total").asInt());
        assertEquals(1, result.get("data").size());
    }
}
