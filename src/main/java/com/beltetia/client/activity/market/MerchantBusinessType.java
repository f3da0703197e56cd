/*
 * Lists the merchant business types, each pairing a numeric code with a display description.
 * getByCode and getByDesc scan values() one by one and return null when nothing matches, and
 * getAllDesc returns the descriptions in declaration order.
 */
package com.beltetia.client.activity.market;

import java.util.ArrayList;

public enum MerchantBusinessType {
    /**
     * The codes run from 1 to 8 and are what EditMerchantActivity parses out of comma-separated
     * businessScope strings.
     */
    ONE(1, "轮胎更换"), TWO(2, "补充机油"), THREE(3, "汽配服务"), FOUR(4, "维修"), FIVE(5, "救援"), SIX(6, "停车场"), SEVEN(7, "餐饮"), EIGHT(8, "住宿");
    private int mCode;

    public int getCode() {
        return mCode;
    }

    public String getDesc() {
        return mDesc;
    }

    private String mDesc;

    MerchantBusinessType(int code, String desc) {
        this.mCode = code;
        this.mDesc = desc;
    }

    public static ArrayList<String> getAllDesc() {
        ArrayList<String> allNames = new ArrayList<String>();
        MerchantBusinessType[] values = MerchantBusinessType.values();
        for (MerchantBusinessType v : values) {
            allNames.add(v.getDesc());
        }
        return allNames;
    }

    /**
     * Matching is exact and case-sensitive; a null desc returns null because equals(null) is false
     * for every constant.
     */
    public static MerchantBusinessType getByDesc(String desc) {
        MerchantBusinessType[] values = MerchantBusinessType.values();
        for (MerchantBusinessType v : values) {
            if (v.mDesc.equals(desc)) {
                return v;
            }
        }
        return null;
    }

    /**
     * For example, getByCode(4) returns FOUR, while 0 or 9 return null.
     */
    public static MerchantBusinessType getByCode(int code) {
        MerchantBusinessType[] values = MerchantBusinessType.values();
        for (MerchantBusinessType v : values) {
            if (v.mCode == code) {
                return v;
            }
        }
        return null;
    }

}
