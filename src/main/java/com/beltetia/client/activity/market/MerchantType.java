/*
 * Lists the two shop types, each with a display description; getAllDesc gives the descriptions in
 * declaration order for the shop-type list, and getByDesc maps a description back, returning null
 * when none matches.
 */
package com.beltetia.client.activity.market;

import java.util.ArrayList;

public enum MerchantType {
    SELLER("商家"),
    MALL_SELLER("商城商家");

    private String mDesc;

    private MerchantType(String desc) {
        mDesc = desc;
    }

    public static MerchantType getByDesc(String desc) {
        for (MerchantType type : MerchantType.values()) {
            if (type.mDesc.equals(desc)) {
                return type;
            }
        }
        return null;
    }

    public static ArrayList<String> getAllDesc() {
        ArrayList<String> descriptions = new ArrayList<String>();
        for (MerchantType type : MerchantType.values()) {
            descriptions.add(type.mDesc);
        }
        return descriptions;
    }

}
