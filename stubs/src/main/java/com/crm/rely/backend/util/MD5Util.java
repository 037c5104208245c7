// Stand-in for the maker's shared library (com.crm.rely.backend), which can't be had here.
package com.crm.rely.backend.util;

import java.nio.charset.StandardCharsets;

import org.springframework.util.DigestUtils;

public class MD5Util {
    /**
     * The MD5 of the text in lowercase hex.
     */
    public static String getMD5(String text) {
        return DigestUtils.md5DigestAsHex(text.getBytes(StandardCharsets.UTF_8));
    }
}
