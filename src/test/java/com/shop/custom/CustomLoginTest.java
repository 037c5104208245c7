/*
 * Checks login, logout and the guarded-path check end to end. Customers are seeded through
 * customer() with given status and valid flags, so each refusal can be triggered. Tokens come from
 * /custom/login, from loginByCId or from authorize, and each is then used on /custom/info or
 * /custom/balance to show that it works. The login test also reads the custom_info row back to see
 * what the login recorded. The authorize test calls twice with the same cid to show that the
 * second call updates the existing row instead of adding one.
 */
package com.shop.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.crm.rely.backend.util.AESUtil;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import org.junit.Test;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;

public class CustomLoginTest extends ApiTest {

    @Test
    public void loginByEmailSavesTheLoginAndGivesAWorkingToken() throws Exception {
        long id = customer(100D, "CN");
        String email = jdbc.queryForObject("SELECT email FROM custom_info WHERE id = ?", String.class, id);
        JsonNode result = post("/custom/login", null,
                "{\"loginName\":\"" + email.toUpperCase() + "\",\"password\":\"pw\"}");
        assertEquals("login_success", result.get("msg").asText());

        Map<String, Object> row = jdbc.queryForMap("SELECT last_ip, last_address, last_time FROM custom_info WHERE id = ?", id);
        assertEquals("127.0.0.1", row.get("last_ip"));
        assertEquals("LAN", row.get("last_address"));
        assertTrue(row.get("last_time") != null);
        // The token returned in "data" passes the guarded /custom/balance path.
        assertEquals(200, post("/custom/balance", result.get("data").asText(), "{}").get("code").asInt());
    }

    @Test
    public void loginRefusals() throws Exception {
        long id = customer(0D, "CN");
        // A wrong password gets the same login_fail message as an unknown login name.
        assertEquals("login_fail", post("/custom/login", null,
                "{\"loginName\":\"" + id + "\",\"password\":\"wrong\"}").get("message").asText());
        // Status 1 with valid 0 is refused with restricted_login even though the password is
        // right.
        long restricted = customer(1, 0, 0D, "CN");
        assertEquals("restricted_login", post("/custom/login", null,
                "{\"loginName\":\"" + restricted + "\",\"password\":\"pw\"}").get("message").asText());
        // An empty loginName is refused before the lookup, with a "status" field of 400 rather
        // than the code and message pair of the other refusals.
        assertEquals(400, post("/custom/login", null, "{\"loginName\":\"\",\"password\":\"pw\"}").get("status").asInt());
    }

    @Test
    public void logoutEndsTheToken() throws Exception {
        String token = login(customer(0D, "CN"));
        assertEquals(200, post("/custom/logout", token, "{}").get("code").asInt());
        // After logout the same token gets code 600 on a guarded path.
        assertEquals(600, post("/custom/info", token, "{}").get("code").asInt());
    }

    @Test
    public void infoGivesTheLoggedInCustomer() throws Exception {
        long id = customer(0D, "CN");
        JsonNode data = post("/custom/info", login(id), "{}").get("data");
        assertEquals(id, data.get("id").asLong());
        // The customer's id appears both at the top level of data and inside customInfo.
        assertEquals(id, data.get("customInfo").get("id").asLong());
        assertEquals("CN", data.get("customInfo").get("country").asText());
    }

    @Test
    public void balanceGivesThePointsOrZero() throws Exception {
        assertEquals(12.5, post("/custom/balance", login(customer(12.5, "CN")), "{}").get("data").asDouble(), 0);
        // A customer whose integral is NULL gets a balance of 0 rather than null.
        assertEquals(0, post("/custom/balance", login(customer(null, "CN")), "{}").get("data").asDouble(), 0);
    }

    @Test
    public void loginByCIdKnowsOnlyKnownCustomersAndSavesTheirCountry() throws Exception {
        String path = "/shop/custom/service/custom/loginByCId";
        // A cid with no customer answers exists false instead of an error.
        assertFalse(post(path, null, "{\"cid\":-1}").get("data").get("exists").asBoolean());

        long id = customer(0D, "CN");
        long cId = jdbc.queryForObject("SELECT c_id FROM custom_info WHERE id = ?", Long.class, id);
        // A known cid returns an access token and stores the nationality and country from the
        // request on that customer.
        JsonNode data = post(path, null, "{\"cid\":" + cId + ",\"nationality\":\"FR\",\"country\":\"DE\"}").get("data");
        assertTrue(data.get("exists").asBoolean());
        assertEquals(id, post("/custom/info", data.get("accessToken").asText(), "{}").get("data").get("id").asLong());
        assertEquals("FR-DE", jdbc.queryForObject("SELECT CONCAT(nationality, '-', country) FROM custom_info WHERE id = ?", String.class, id));
    }

    @Test
    public void authorizeCreatesTheCustomerOnceAndKeepsWhatIsNotSent() throws Exception {
        // nanoTime gives a cid that no seeded customer has, so the first authorize creates the
        // customer.
        long cId = System.nanoTime();
        String body = "{\"cid\":" + cId + ",\"email\":\"" + unique() + "@shop.test\",\"country\":\"JP\",\"status\":1,\"valid\":1}";
        String token = post("/shop/custom/service/custom/authorize", null, body).get("data").asText();
        JsonNode customInfo = post("/custom/info", token, "{}").get("data").get("customInfo");
        assertEquals(cId, customInfo.get("cid").asLong());
        assertEquals("JP", customInfo.get("country").asText());

        // last_ip is cleared so that the second call has to set it again for the final check to
        // pass.
        jdbc.update("UPDATE custom_info SET last_ip = NULL WHERE c_id = ?", cId);
        // This call sends only the cid. The count of 1 shows that no second row is created, and
        // country stays JP because fields that are not sent keep their values.
        post("/shop/custom/service/custom/authorize", null, "{\"cid\":" + cId + "}");
        assertEquals(1, (int) jdbc.queryForObject("SELECT COUNT(*) FROM custom_info WHERE c_id = ?", Integer.class, cId));
        assertEquals("JP 127.0.0.1", jdbc.queryForObject("SELECT CONCAT_WS(' ', country, last_ip) FROM custom_info WHERE c_id = ?", String.class, cId));
    }

    @Test
    public void loginCheckOnLockedPaths() throws Exception {
        assertEquals(600, post("/custom/info", "not-a-token", "{}").get("code").asInt());
        // A token made with AESUtil.encrypt but never issued by login is refused with 600, like a
        // malformed token.
        assertEquals(600, post("/custom/info", AESUtil.encrypt("unknown!@#1"), "{}").get("code").asInt());

        // Status 0 with valid 1 can log in, but guarded paths then answer code 400 with a
        // not-yet-approved message.
        JsonNode unapproved = post("/custom/info", login(customer(0, 1, 0D, "CN")), "{}");
        assertEquals(400, unapproved.get("code").asInt());
        assertEquals("Your account has not been approved yet", unapproved.get("msg").asText());

        // An OPTIONS request with no token gets HTTP 200, so preflight requests are not blocked by
        // the login check.
        ResponseEntity<String> options = rest.exchange("/custom/info", HttpMethod.OPTIONS, HttpEntity.EMPTY, String.class);
        assertEquals(200, options.getStatusCodeValue());
    }
}
