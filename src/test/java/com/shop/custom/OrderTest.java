/*
 * Checks ordering commodities with points, end to end and through OrderService directly.
 * Commodities, addresses and orders are seeded straight into the tables. Each test then calls the
 * order endpoints or the service and reads back stock, the customer's integral balance and
 * custom_integral history rows, so every balance change can be traced. inOpenTransaction runs one
 * service call in a second thread that keeps its transaction open while the test thread makes a
 * competing HTTP call, which checks how overlapping add and cancel calls affect stock and points.
 * The fee-reduction test also reads the Redis list that queued commodities are pushed to.
 */
package com.shop.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.crm.rely.backend.core.entity.order.OrderAddEntity;
import com.crm.rely.backend.core.entity.order.OrderCancelEntity;
import com.fasterxml.jackson.databind.JsonNode;
import com.shop.custom.service.OrderService;

import java.util.Date;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

public class OrderTest extends ApiTest {
    @Autowired
    private StringRedisTemplate redis;
    @Autowired
    private OrderService orderService;
    @Autowired
    private PlatformTransactionManager transactionManager;

    /**
     * Each unit costs 30 points and has a price of 9.90. number is the stock, limitNumber caps
     * units per customer when it is not null, and a non-null queueName makes the commodity a
     * queued one.
     */
    private long commodity(int number, Integer limitNumber, String queueName) {
        return insert("INSERT INTO commodity (name, price, integral, number, limit_number, queue_name, country) "
                + "VALUES ('Cup', 9.90, 30, ?, ?, ?, 'CN')", number, limitNumber, queueName);
    }

    private long address(long customId) {
        return insert("INSERT INTO custom_address (custom_id, name, contact, address, is_default) VALUES (?, 'Li', '123', 'Road 1', 1)", customId);
    }

    /**
     * Orders are inserted with 1 unit and 30 points and are never charged to the customer, so a
     * cancel in a test adds 30 on top of the seeded balance. The statuses used are 1 "Bought", 2
     * cancelled, 3 approved, 4 not modifiable and 5 "Completed".
     */
    private long order(long customId, long commodityId, Long optionId, int status) {
        return insert("INSERT INTO shop_order (custom_id, commodity_id, commodity_option_id, commodity_number, integral, status, add_time) "
                + "VALUES (?, ?, ?, 1, 30, ?, NOW())", customId, commodityId, optionId, status);
    }

    private Map<String, Object> row(String table, long id) {
        return jdbc.queryForMap("SELECT * FROM " + table + " WHERE id = ?", id);
    }

    private double integral(long customId) {
        return jdbc.queryForObject("SELECT integral FROM custom_info WHERE id = ?", Double.class, customId);
    }

    /**
     * A null optionId is written as the JSON literal null. The answer is returned as text, so
     * callers check it with contains.
     */
    private String add(String token, long commodityId, Long optionId, long addressId) throws Exception {
        return post("/order/add", token, "{\"commodityId\":" + commodityId + ",\"commodityOptionId\":" + optionId
                + ",\"addressId\":" + addressId + ",\"remark\":\"fast\"}").toString();
    }

    @Test
    public void addBuysACommodityWithPoints() throws Exception {
        long id = customer(100D, "CN");
        long commodity = commodity(5, null, null);
        long address = address(id);
        assertTrue(add(login(id), commodity, null, address).contains("\"code\":200"));

        Map<String, Object> order = jdbc.queryForMap("SELECT * FROM shop_order WHERE custom_id = ?", id);
        // The serial starts with the commodity id followed directly by the customer id.
        assertTrue(order.get("serial").toString().startsWith(commodity + "" + id));
        assertEquals(1, order.get("status"));
        assertEquals("Cup", order.get("commodity_name"));
        assertEquals(30.0, order.get("integral"));
        assertEquals("9.90", order.get("commodity_price").toString());
        assertEquals("Road 1", order.get("address"));
        // Buying one unit takes 30 points from 100, leaving 70, lowers stock from 5 to 4 and
        // writes a -30 history row on channel 4.
        assertEquals(70.0, integral(id), 0);
        assertEquals(4, row("commodity", commodity).get("number"));
        assertEquals(-30.0, jdbc.queryForObject("SELECT integral FROM custom_integral WHERE custom_id = ? AND channel_id = 4", Double.class, id), 0);
    }

    /**
     * Builds the entity that OrderService.addOrderForm takes, so tests can order several units at
     * once and call the service outside HTTP.
     */
    private OrderAddEntity addEntity(long customId, long commodityId, long addressId, int number) {
        OrderAddEntity entity = new OrderAddEntity();
        entity.setCustomId(customId);
        entity.setCommodityId(commodityId);
        entity.setAddressId(addressId);
        entity.setNumber(number);
        entity.setAddTime(new Date());
        return entity;
    }

    /** Runs the call on another thread in a transaction that commits a second after the call. */
    private Thread inOpenTransaction(Callable<?> call) throws InterruptedException {
        // The latch releases the caller as soon as the call returns, while the transaction stays
        // open through the sleep. The countDown in finally also releases it when the call throws,
        // so await cannot hang. An exception is rethrown on the worker thread, not on the test
        // thread.
        CountDownLatch called = new CountDownLatch(1);
        Thread thread = new Thread(() -> new TransactionTemplate(transactionManager).execute(status -> {
            try {
                call.call();
                called.countDown();
                Thread.sleep(1000);
                return null;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            } finally {
                called.countDown();
            }
        }));
        thread.start();
        called.await();
        return thread;
    }

    @Test
    public void addOfSeveralUnitsPaysForEach() throws Exception {
        long id = customer(100D, "CN");
        long commodity = commodity(5, null, null);
        long address = address(id);
        // 4 units cost 4 × 30 = 120, more than 100, so the order is refused. 3 units cost 90,
        // leaving 10 points, record 90 on the order and lower stock from 5 to 2.
        assertRefused("insufficient_integral", () -> orderService.addOrderForm(addEntity(id, commodity, address, 4)));
        orderService.addOrderForm(addEntity(id, commodity, address, 3));
        assertEquals(10.0, integral(id), 0);
        assertEquals(90.0, jdbc.queryForObject("SELECT integral FROM shop_order WHERE custom_id = ?", Double.class, id), 0);
        assertEquals(2, row("commodity", commodity).get("number"));
    }

    @Test
    public void ordersAndCancelsAtOnceKeepStockAndPoints() throws Exception {
        long id = customer(100D, "CN");
        String token = login(id);
        long commodity = commodity(5, null, null);
        long address = address(id);
        long bought = order(id, commodity, null, 1);
        // The service adds one unit (stock -1, points -30) in a transaction that stays open while
        // HTTP cancels the seeded order (stock +1, points +30). Ending at stock 5 and 100 points
        // shows that neither update overwrote the other.
        Thread adding = inOpenTransaction(() -> orderService.addOrderForm(addEntity(id, commodity, address, 1)));
        assertEquals(200, post("/order/cancel", token, "{\"id\":" + bought + "}").get("code").asInt());
        adding.join();
        assertEquals(5, row("commodity", commodity).get("number"));
        assertEquals(100.0, integral(id), 0);

        long other = order(id, commodity, null, 1);
        OrderCancelEntity cancel = new OrderCancelEntity();
        cancel.setId(other);
        cancel.setCustomId(id);
        // The service cancels other in an open transaction while HTTP tries to cancel the same
        // order. The HTTP call is refused, so the refund happens once: 100 + 30 = 130 points and
        // stock 5 + 1 = 6.
        Thread cancelling = inOpenTransaction(() -> orderService.cancelOrderForm(cancel));
        assertEquals("order_can_not_cancel", post("/order/cancel", token, "{\"id\":" + other + "}").get("message").asText());
        cancelling.join();
        assertEquals(130.0, integral(id), 0);
        assertEquals(6, row("commodity", commodity).get("number"));
    }

    @Test
    public void addBuysAnOptionOfACommodity() throws Exception {
        long id = customer(100D, "CN");
        long commodity = commodity(5, null, null);
        long option = insert("INSERT INTO commodity_option (commodity_id, name, integral, number) VALUES (?, 'Red cup', 20, 2)", commodity);
        assertTrue(add(login(id), commodity, option, address(id)).contains("\"code\":200"));
        assertEquals("Red cup", jdbc.queryForObject("SELECT commodity_name FROM shop_order WHERE custom_id = ?", String.class, id));
        // The option's price of 20 is charged instead of the commodity's 30 (100 - 20 = 80). Stock
        // drops on the option, 2 to 1, while the commodity keeps 5, and the order takes the
        // option's name.
        assertEquals(80.0, integral(id), 0);
        assertEquals(1, row("commodity_option", option).get("number"));
        assertEquals(5, row("commodity", commodity).get("number"));
    }

    @Test
    public void addRefusals() throws Exception {
        long id = customer(40D, "CN");
        String token = login(id);
        long address = address(id);
        // A commodity with 0 stock is refused. The next order is refused for its option's 0 stock
        // even though that commodity has 5.
        assertTrue(add(token, commodity(0, null, null), null, address).contains("insufficient_storage"));
        long option = insert("INSERT INTO commodity_option (commodity_id, name, integral, number) VALUES (?, 'o', 20, 0)", commodity(5, null, null));
        assertTrue(add(token, commodity(5, null, null), option, address).contains("insufficient_storage"));

        long limited = commodity(5, 1, null);
        // A seeded order with status 5 counts toward the limit of 1, and the refusal message
        // states the limit and the number already bought.
        order(id, limited, null, 5);
        assertTrue(add(token, limited, null, address).contains("Each customer may buy at most 1 of this item; 1 bought already"));

        assertTrue(add(token, commodity(5, null, null), null, -1).contains("address_not_found"));
        // 10 points are less than the 30 needed, so the add is refused with insufficient_integral.
        jdbc.update("UPDATE custom_info SET integral = 10 WHERE id = ?", id);
        assertTrue(add(token, commodity(5, null, null), null, address).contains("insufficient_integral"));
        // The one row is the order seeded for the limit check, so none of the refused adds wrote
        // an order.
        assertEquals(1, (int) jdbc.queryForObject("SELECT COUNT(*) FROM shop_order WHERE custom_id = ?", Integer.class, id));
    }

    @Test
    public void addOfAFeeReductionIsApprovedAndSentToItsQueue() throws Exception {
        long id = customer(100D, "CN");
        long cId = jdbc.queryForObject("SELECT c_id FROM custom_info WHERE id = ?", Long.class, id);
        // The queued commodity is accepted even with address -1. The order is created with status
        // 3 and rbm_status 2, and the last entry of the Redis list named after the queue carries
        // the order serial and the customer's cid.
        assertTrue(add(login(id), commodity(5, null, "WITHDRAW_FEE_REDUCTION"), null, -1).contains("\"code\":200"));
        Map<String, Object> order = jdbc.queryForMap("SELECT * FROM shop_order WHERE custom_id = ?", id);
        assertEquals(3, order.get("status"));
        assertEquals(2, order.get("rbm_status"));
        JsonNode message = mapper.readTree(redis.opsForList().index("WITHDRAW_FEE_REDUCTION", -1));
        assertEquals(order.get("serial"), message.get("orderSerial").asText());
        assertEquals(cId, message.get("cid").asLong());
    }

    @Test
    public void cancelGivesPointsAndStockBack() throws Exception {
        long id = customer(100D, "CN");
        String token = login(id);
        long commodity = commodity(5, null, null);
        long option = insert("INSERT INTO commodity_option (commodity_id, name, integral, number) VALUES (?, 'o', 20, 2)", commodity);
        long plain = order(id, commodity, null, 1);
        long ofOption = order(id, commodity, option, 1);

        assertEquals(200, post("/order/cancel", token, "{\"id\":" + plain + ",\"cancelReason\":\"late\"}").get("code").asInt());
        assertEquals(200, post("/order/cancel", token, "{\"id\":" + ofOption + "}").get("code").asInt());
        assertEquals(2, row("shop_order", plain).get("status"));
        assertEquals("late", row("shop_order", plain).get("cancel_reason"));
        // Both seeded orders refund their own 30 points, not the option's 20: 100 + 30 + 30 = 160,
        // matching the 60 summed on channel 5.
        assertEquals(160.0, integral(id), 0);
        // The plain order returns stock to the commodity (5 to 6), while the option order returns
        // it only to the option (2 to 3).
        assertEquals(6, row("commodity", commodity).get("number"));
        assertEquals(3, row("commodity_option", option).get("number"));
        assertEquals(60.0, jdbc.queryForObject("SELECT SUM(integral) FROM custom_integral WHERE custom_id = ? AND channel_id = 5", Double.class, id), 0);
    }

    @Test
    public void cancelRefusals() throws Exception {
        long id = customer(100D, "CN");
        String token = login(id);
        long commodity = commodity(5, null, null);
        long others = order(customer(0D, "CN"), commodity, null, 1);
        assertEquals("not_permit", post("/order/cancel", token, "{\"id\":" + others + "}").get("message").asText());
        long approved = order(id, commodity, null, 3);
        assertEquals("order_can_not_cancel", post("/order/cancel", token, "{\"id\":" + approved + "}").get("message").asText());
        // Neither refused cancel changed the balance.
        assertEquals(100.0, integral(id), 0);
    }

    @Test
    public void updateChangesTheAddressAndRemarkOfABoughtOrder() throws Exception {
        long id = customer(0D, "CN");
        String token = login(id);
        long commodity = commodity(5, null, null);
        long bought = order(id, commodity, null, 1);
        long address = insert("INSERT INTO custom_address (custom_id, name, contact, address) VALUES (?, 'Wang', '456', 'Road 2')", id);
        assertEquals(200, post("/order/update", token, "{\"id\":" + bought + ",\"addressId\":" + address + ",\"remark\":\"door\"}").get("code").asInt());
        // The order copies name, contact and address from the chosen address row and stores the
        // new remark.
        assertEquals("Wang 456 Road 2 door", jdbc.queryForObject(
                "SELECT CONCAT_WS(' ', name, contact, address, remark) FROM shop_order WHERE id = ?", String.class, bought));

        assertEquals("address_not_found", post("/order/update", token, "{\"id\":" + bought + ",\"addressId\":-1}").get("message").asText());
        long sent = order(id, commodity, null, 4);
        // An order with status 4 cannot be changed and is refused with order_cannot_modify.
        assertEquals("order_cannot_modify", post("/order/update", token, "{\"id\":" + sent + ",\"addressId\":" + address + "}").get("message").asText());
    }

    @Test
    public void completeFinishesAnApprovedOrder() throws Exception {
        long id = customer(0D, "CN");
        String token = login(id);
        long commodity = commodity(5, null, null);
        long approved = order(id, commodity, null, 3);
        // Completing an approved order (3) sets status 5. A bought order (1) is refused with
        // order_cannot_complete.
        assertEquals(200, post("/order/complete", token, "{\"id\":" + approved + "}").get("code").asInt());
        assertEquals(5, row("shop_order", approved).get("status"));
        long bought = order(id, commodity, null, 1);
        assertEquals("order_cannot_complete", post("/order/complete", token, "{\"id\":" + bought + "}").get("message").asText());
    }

    @Test
    public void searchListGivesTheCustomersOrdersNewestFirst() throws Exception {
        long id = customer(0D, "CN");
        long commodity = commodity(5, null, null);
        insert("INSERT INTO commodity_file (commodity_id, path) VALUES (?, '/cup.png')", commodity);
        order(id, commodity, null, 1);
        long newest = order(id, commodity, null, 5);
        // The other customer's order must not count, so the total is 2. The later-inserted
        // status-5 order comes first with statusName "Completed" and the commodity's file
        // attached.
        order(customer(0D, "CN"), commodity, null, 1);

        JsonNode result = post("/order/search/list", login(id), "{\"page\":{\"current\":1,\"size\":1}}");
        assertEquals(2, result.get("pager").get("total").asInt());
        JsonNode first = result.get("data").get(0);
        assertEquals(newest, first.get("id").asLong());
        assertEquals("Completed", first.get("statusName").asText());
        assertEquals("/cup.png", first.get("files").get(0).get("path").asText());
    }

    @Test
    public void searchSingleGivesOnlyTheCustomersOwn() throws Exception {
        long id = customer(0D, "CN");
        String token = login(id);
        long commodity = commodity(5, null, null);
        long own = order(id, commodity, null, 1);
        assertEquals("Bought", post("/order/search/single", token, "{\"id\":" + own + "}").get("data").get("statusName").asText());
        long others = order(customer(0D, "CN"), commodity, null, 1);
        // Another customer's order is refused with not_permit rather than returned.
        assertEquals("not_permit", post("/order/search/single", token, "{\"id\":" + others + "}").get("message").asText());
    }
}
