/*
 * Checks that the application starts and separates open paths from guarded ones. Login answers
 * without a token, refusing an unknown user with login_fail. A guarded path called without a token
 * answers code 600 with msg "invalid".
 */
package com.shop.custom;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CustomApplicationTest extends ApiTest {

    @Test
    public void startsAndAnswersOpenAndLockedPaths() throws Exception {
        assertEquals("login_fail", post("/custom/login", null,
                "{\"loginName\":\"nobody-" + unique() + "@shop.test\",\"password\":\"pw\"}").get("message").asText());
        assertEquals(600, post("/commodity/type/search/list", null, "{}").get("code").asInt());
        assertEquals("invalid", post("/commodity/type/search/list", null, "{}").get("msg").asText());
    }
}
