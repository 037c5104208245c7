/*
 * Checks the commodity search endpoints against rows seeded directly into the commodity tables.
 * The list test builds commodities that differ in country and sale window, and checks which of
 * them a customer sees and how they are paged. The single test checks that files attach to the
 * commodity and to each of its options. The type test compares the type list with the whole
 * commodity_type table.
 */
package com.shop.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class CommodityTest extends ApiTest {

    /**
     * start and end are SQL fragments spliced into the statement, not bound values, so "NOW() +
     * INTERVAL 1 DAY" or "NULL" is evaluated by the database.
     */
    private long commodity(String country, String start, String end) {
        return insert("INSERT INTO commodity (name, integral, number, country, start_time, end_time) "
                + "VALUES (?, 10, 5, ?, " + start + ", " + end + ")", "c-" + unique(), country);
    }

    private List<Long> ids(JsonNode list) {
        List<Long> ids = new ArrayList<>();
        list.forEach(item -> ids.add(item.get("id").asLong()));
        return ids;
    }

    @Test
    public void searchListGivesWhatIsOnSaleInTheCustomersCountry() throws Exception {
        String country = unique();
        // Commodities with no country show up for every customer. Rows of this kind left by other
        // tests would break the count of zero that comes next.
        jdbc.update("DELETE FROM commodity WHERE country IS NULL");
        String token = login(customer(0D, country));
        JsonNode none = post("/commodity/search/list", token, "{}");
        assertEquals(0, none.get("pager").get("total").asInt());
        // With nothing on sale, the total is 0 and "data" is JSON null rather than an empty array.
        assertTrue(none.get("data").isNull());

        // Of these five rows, only ours (inside its window, in the customer's country) and
        // everywhere (no country, no window) should be listed. The others are already over, not
        // yet started, or in a different country.
        long ours = commodity(country, "NOW() - INTERVAL 1 DAY", "NOW() + INTERVAL 1 DAY");
        long everywhere = commodity(null, "NULL", "NULL");
        long expired = commodity(country, "NULL", "NOW() - INTERVAL 1 DAY");
        long notYet = commodity(country, "NOW() + INTERVAL 1 DAY", "NULL");
        long elsewhere = commodity(unique(), "NULL", "NULL");
        insert("INSERT INTO commodity_file (commodity_id, path) VALUES (?, '/a.png')", ours);

        // A page size of 1 over the two visible rows gives total 2 and 2 pages. The later-inserted
        // everywhere row appears on page 1 and ours on page 2.
        JsonNode result = post("/commodity/search/list", token, "{\"page\":{\"current\":1,\"size\":1}}");
        assertEquals(2, result.get("pager").get("total").asInt());
        assertEquals(2, result.get("pager").get("pages").asInt());
        assertEquals(everywhere, result.get("data").get(0).get("id").asLong());
        List<Long> all = ids(post("/commodity/search/list", token, "{}").get("data"));
        assertTrue(all.contains(ours) && all.contains(everywhere));
        assertFalse(all.contains(expired) || all.contains(notYet) || all.contains(elsewhere));
        JsonNode second = post("/commodity/search/list", token, "{\"page\":{\"current\":2,\"size\":1}}").get("data").get(0);
        // The file inserted for ours comes back in that commodity's files list on page 2.
        assertEquals("/a.png", second.get("files").get(0).get("path").asText());
    }

    @Test
    public void searchSingleGivesFilesAndOptionsWithTheirFiles() throws Exception {
        long id = commodity(null, "NULL", "NULL");
        insert("INSERT INTO commodity_file (commodity_id, path) VALUES (?, '/c.png')", id);
        long red = insert("INSERT INTO commodity_option (commodity_id, name, number) VALUES (?, 'red', 1)", id);
        long blue = insert("INSERT INTO commodity_option (commodity_id, name, number) VALUES (?, 'blue', 1)", id);
        insert("INSERT INTO commodity_option_file (commodity_id, commodity_option_id, path) VALUES (?, ?, '/red.png')", id, red);
        insert("INSERT INTO commodity_option_file (commodity_id, commodity_option_id, path) VALUES (?, ?, '/blue.png')", id, blue);

        String token = login(customer(0D, "CN"));
        JsonNode data = post("/commodity/search/single", token, "{\"id\":" + id + "}").get("data");
        assertEquals("/c.png", data.get("files").get(0).get("path").asText());
        assertEquals(2, data.get("commodityOptions").size());
        for (JsonNode option : data.get("commodityOptions")) {
            // Each file path is built from its option's name, for example red and /red.png, so
            // this loop fails if files are attached to the wrong option.
            assertEquals("/" + option.get("name").asText() + ".png", option.get("files").get(0).get("path").asText());
        }
        // An id that does not exist is refused with commodity_not_found in the "message" field.
        assertEquals("commodity_not_found", post("/commodity/search/single", token, "{\"id\":-1}").get("message").asText());
    }

    @Test
    public void typeListGivesEveryType() throws Exception {
        String name = "type-" + unique();
        long id = insert("INSERT INTO commodity_type (name) VALUES (?)", name);
        JsonNode types = post("/commodity/type/search/list", login(customer(0D, "CN")), "{}").get("data");
        // The count matches the whole table, so the type list is neither filtered nor paged.
        assertEquals(jdbc.queryForObject("SELECT COUNT(*) FROM commodity_type", Integer.class).intValue(), types.size());
        assertTrue(ids(types).contains(id));
    }
}
