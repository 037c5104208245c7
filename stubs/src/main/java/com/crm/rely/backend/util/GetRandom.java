// Stand-in for the maker's shared library (com.crm.rely.backend), which can't be had here.
package com.crm.rely.backend.util;

import java.util.concurrent.ThreadLocalRandom;

public class GetRandom {
    /**
     * Four random digits, such as the end of an order serial.
     */
    public static String getRandom() {
        return String.format("%04d", ThreadLocalRandom.current().nextInt(10000));
    }
}
