package com.beltetia.client.ordermanager;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The customer of an order as the order screen takes it: the bean's fields as JSON.
 */
public final class CompanyOrderJson {

    /** No combo chosen: the order screen lets the user pick one. */
    public static final long NO_COMBO = -1L;

    private CompanyOrderJson() {
    }

    public static JSONObject toJson(Object customer) {
        try {
            return new JSONObject(new Gson().toJson(customer));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public static JSONObject toOrderJson(Object customer) {
        return toJson(customer);
    }

    public static JSONObject create(Object driver) {
        return toJson(driver);
    }

    public static JSONObject fromConsignor(Object consignor) {
        return toJson(consignor);
    }

    public static long createExtra() {
        return NO_COMBO;
    }

    public static long getDefaultParam() {
        return NO_COMBO;
    }

    public static long defaultParams() {
        return NO_COMBO;
    }

    public static long defaultComboId() {
        return NO_COMBO;
    }
}
