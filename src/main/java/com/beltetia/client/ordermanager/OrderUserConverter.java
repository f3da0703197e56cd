/*
 * Converts an order customer to JSON under a second name for CompanyOrderJson.
 */
package com.beltetia.client.ordermanager;

import org.json.JSONObject;

/**
 * The merchant screens' name for {@link CompanyOrderJson}.
 */
public final class OrderUserConverter {

    private OrderUserConverter() {
    }

    public static JSONObject toJson(Object user) {
        return CompanyOrderJson.toJson(user);
    }

    /**
     * Gives -1, which buildUrl reads as no combo, since it adds comboId only when the value is 0
     * or more.
     */
    public static long getExtraParam() {
        return CompanyOrderJson.NO_COMBO;
    }
}
