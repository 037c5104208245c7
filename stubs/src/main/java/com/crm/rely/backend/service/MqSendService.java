// Stand-in for the maker's shared library (com.crm.rely.backend), which can't be had here; also stands in for the message-queue client.
package com.crm.rely.backend.service;

import com.fasterxml.jackson.databind.ObjectMapper;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Service;

/**
 * Stand-in for the message-queue client (this project has no broker): a message is pushed as JSON
 * onto a Redis list named after its queue.
 */
@Service
public class MqSendService {
    @Autowired
    private StringRedisTemplate stringRedisTemplate;
    @Autowired
    private ObjectMapper objectMapper;

    public void send(String queue, Object message) throws Exception {
        stringRedisTemplate.opsForList().rightPush(queue, objectMapper.writeValueAsString(message));
    }
}
