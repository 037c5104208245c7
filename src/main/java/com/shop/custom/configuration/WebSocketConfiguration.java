/*
 * Exposes a ServerEndpointExporter bean, which makes Spring register classes annotated with
 * @ServerEndpoint as WebSocket endpoints.
 */
package com.shop.custom.configuration;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.socket.server.standard.ServerEndpointExporter;

/**
 * WebSocket配置
 */
@Configuration
public class WebSocketConfiguration {
    @Bean
    public ServerEndpointExporter serverEndpointExporter() {
        return new ServerEndpointExporter();
    }
}
