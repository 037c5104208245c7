// Stand-in for the maker's shared library (com.crm.rely.backend), which can't be had here.
package com.crm.rely.backend.util;

import java.math.BigDecimal;

public class DoubleFormat {
    /**
     * Rounds to two decimals, half up; null counts as 0.
     */
    public static Double formatDouble(Double value) {
        if (value == null) {
            return 0D;
        }
        return BigDecimal.valueOf(value).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
