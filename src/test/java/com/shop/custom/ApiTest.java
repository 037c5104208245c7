/*
 * Base for end-to-end tests. It starts the whole application on a random port and talks to it over
 * HTTP through post. It seeds the database directly through insert and customer, then logs a
 * seeded customer in to get the Access-Token that guarded paths need. Subclasses combine these
 * helpers: they seed rows, call endpoints, then check both the JSON answer and the tables. Each
 * test makes its rows distinct with unique() and nanoTime values instead of clearing tables, so
 * rows left by earlier tests stay in place.
 */
package com.shop.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.crm.rely.backend.exception.ServiceException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.UUID;
import java.util.concurrent.Callable;

import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.test.context.junit4.SpringRunner;

/**
 * Runs the whole service on a random port and calls it as a user does: POST with a JSON body.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public abstract class ApiTest {
    @Autowired
    protected TestRestTemplate rest;
    @Autowired
    protected JdbcTemplate jdbc;
    @Autowired
    protected ObjectMapper mapper;

    /**
     * A null token sends no Access-Token header, which is how tests reach open paths or check that
     * a guarded path is refused. The body is always parsed as JSON, so error answers are read the
     * same way as successes.
     */
    protected JsonNode post(String path, String token, String json) throws Exception {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        if (token != null) {
            headers.set("Access-Token", token);
        }
        String body = rest.postForEntity(path, new HttpEntity<>(json, headers), String.class).getBody();
        return mapper.readTree(body);
    }

    /** Inserts a row and returns its id; the SQL's ? take the values. */
    protected long insert(String sql, Object... values) {
        // The key holder collects the id that the database generates for the inserted row.
        GeneratedKeyHolder key = new GeneratedKeyHolder();
        jdbc.update(con -> {
            PreparedStatement statement = con.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
            for (int i = 0; i < values.length; i++) {
                // JDBC parameters are numbered from 1, so values[0] fills the first ?.
                statement.setObject(i + 1, values[i]);
            }
            return statement;
        }, key);
        return key.getKey().longValue();
    }

    /** Fails unless the call is refused with a ServiceException of that message. */
    protected static void assertRefused(String message, Callable<?> call) throws Exception {
        // fail throws an AssertionError, not a ServiceException, so a call that succeeds is not
        // caught here and the test fails. An exception of any other type also propagates and fails
        // the test.
        try {
            call.call();
            fail("expected " + message);
        } catch (ServiceException e) {
            assertEquals(message, e.getMessage());
        }
    }

    /**
     * Returns the first 8 characters of a random UUID. Tests use it as an email local part, a name
     * suffix or a country code that no other row shares.
     */
    protected static String unique() {
        return UUID.randomUUID().toString().substring(0, 8);
    }

    /** A customer with password "pw", valid and of the given status, in country "country". */
    protected long customer(Integer status, Integer valid, Double integral, String country) {
        // nanoTime gives each seeded customer its own c_id, which the loginByCId and authorize
        // tests look up.
        return insert("INSERT INTO custom_info (email, password, status, valid, integral, country, c_id) "
                        + "VALUES (?, MD5('pw'), ?, ?, ?, ?, ?)",
                unique() + "@shop.test", status, valid, integral, country, System.nanoTime());
    }

    protected long customer(Double integral, String country) {
        // Status 1 and valid 1 give a customer who can log in and pass the guarded-path check.
        return customer(1, 1, integral, country);
    }

    protected String login(long customId) throws Exception {
        // The numeric id is sent as loginName, so this relies on the login accepting an id as well
        // as an email. The token is read from the "data" field.
        return post("/custom/login", null, "{\"loginName\":\"" + customId + "\",\"password\":\"pw\"}").get("data").asText();
    }
}
