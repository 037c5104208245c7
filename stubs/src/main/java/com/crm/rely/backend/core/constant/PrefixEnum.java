// Stand-in for the maker's shared library (com.crm.rely.backend), which can't be had here.
package com.crm.rely.backend.core.constant;

/**
 * Which kind of login a Redis key belongs to.
 */
public enum PrefixEnum {
    PREFIX_CUSTOM,
    PREFIX_SHOP_CUSTOM
}
