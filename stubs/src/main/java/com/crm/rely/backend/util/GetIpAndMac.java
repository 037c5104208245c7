// Stand-in for the maker's shared library (com.crm.rely.backend), which can't be had here; getAddresses also stands in for the IP-location web service.
package com.crm.rely.backend.util;

import com.google.common.base.Strings;

import java.net.InetAddress;

import javax.servlet.http.HttpServletRequest;

/**
 * The caller's IP. getAddresses is a plain stand-in for the IP-location web service, which can't be
 * reached from here: it only tells a local address ("LAN") from any other ("unknown").
 */
public class GetIpAndMac {
    /**
     * The first address of X-Forwarded-For, else the remote address.
     */
    public static String getIp(HttpServletRequest request) {
        String forwarded = request.getHeader("X-Forwarded-For");
        if (!Strings.isNullOrEmpty(forwarded)) {
            return forwarded.split(",")[0].trim();
        }
        return request.getRemoteAddr();
    }

    public static String getAddresses(String ip) {
        try {
            InetAddress address = InetAddress.getByName(ip);
            if (address.isLoopbackAddress() || address.isSiteLocalAddress()) {
                return "LAN";
            }
        } catch (Exception e) {
            // not an address: its location is unknown
        }
        return "unknown";
    }
}
