// Stand-in for the maker's shared library (com.crm.rely.backend), which can't be had here.
package com.crm.rely.backend.service;

import com.crm.rely.backend.exception.ServiceException;

import java.util.concurrent.TimeUnit;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.serializer.StringRedisSerializer;
import org.springframework.stereotype.Service;

/**
 * Objects kept in Redis under text keys, with a lifetime.
 */
@Service
public class RedisService {
    private final RedisTemplate<String, Object> redisTemplate = new RedisTemplate<>();

    @Autowired
    public RedisService(RedisConnectionFactory connectionFactory) {
        redisTemplate.setConnectionFactory(connectionFactory);
        redisTemplate.setKeySerializer(new StringRedisSerializer());
        redisTemplate.afterPropertiesSet();
    }

    public void saveObject(String key, Object value, long millis) throws ServiceException {
        try {
            redisTemplate.opsForValue().set(key, value, millis, TimeUnit.MILLISECONDS);
        } catch (RuntimeException e) {
            throw new ServiceException("redis_error");
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T getObject(String key) {
        return (T) redisTemplate.opsForValue().get(key);
    }

    public void delete(String key) {
        redisTemplate.delete(key);
    }
}
