/*
 * Boots the Spring service that customers use, scanning its own package and two shared backend
 * packages for components, taking JPA entities from the shared table package and MyBatis mappers
 * from this service's mapper package.
 */
package com.shop.custom;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.domain.EntityScan;

/**
 * 积分商城客户端服务
 */
@SpringBootApplication(scanBasePackages = {"com.shop.custom", "com.crm.rely.backend", "com.crm.login.rely.backend"})
@EntityScan("com.crm.rely.backend.core.pojo.table")
@MapperScan("com.shop.custom.dao.mapper")
public class CustomApplication {
    public static void main(String[] args) {
        SpringApplication.run(CustomApplication.class, args);
    }
}
