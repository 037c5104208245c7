// Stand-in for the maker's shared library (com.crm.rely.backend), which can't be had here.
package com.crm.rely.backend.util;

import com.crm.rely.backend.core.dto.base.BaseResultDto;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

import javax.servlet.http.HttpServletResponse;

import org.springframework.http.MediaType;

public class InteceptorResultUtil {
    private static final ObjectMapper MAPPER = new ObjectMapper();

    /**
     * Answers the request with the result as JSON.
     */
    public static void returnResult(HttpServletResponse response, BaseResultDto result) throws IOException {
        response.setCharacterEncoding("UTF-8");
        response.setContentType(MediaType.APPLICATION_JSON_UTF8_VALUE);
        MAPPER.writeValue(response.getWriter(), result);
    }
}
