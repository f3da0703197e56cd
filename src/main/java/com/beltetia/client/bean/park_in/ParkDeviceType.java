/*
 * Lists three parking-payment accessory device kinds with codes 1 to 3 and fixed display names,
 * and maps codes to constants and names. getNames and getTypes build arrays in declaration order,
 * so the name at index i belongs to the code at index i.
 */
package com.beltetia.client.bean.park_in;

import java.util.ArrayList;
import java.util.List;

/**
 * 停车缴费——设置配件设备类型
 */
public enum ParkDeviceType {
    CONSUMER_MACHINE(1, "消费机"),
    FEP(2, "前置机"),
    POS(3, "POS机");
    /**
     * Compile-time copies of the constants' codes; unlike mType, they can serve as switch case
     * labels on a raw int.
     */
    public static final int CONSUMER_MACHINE_TYPE = 1;
    public static final int FEP_TYPE = 2;
    public static final int POS_TYPE = 3;
    private final int mType;
    private final String mTypeName;

    private ParkDeviceType(final int type, final String typeName) {
        mType = type;
        mTypeName = typeName;
    }

    /**
     * Unknown codes, including 0, give null here and an empty string from getName.
     */
    public static ParkDeviceType getDeviceType(int type) {
        for (ParkDeviceType t : values()) {
            if (t.mType == type) {
                return t;
            }
        }
        return null;
    }

    public static String getName(int type) {
        for (ParkDeviceType t : values()) {
            if (t.mType == type) {
                return t.mTypeName;
            }
        }
        return "";
    }

    public static String[] getNames() {
        List<String> array = new ArrayList<>();
        for (ParkDeviceType t : values()) {
            array.add(t.mTypeName);
        }
        return array.toArray(new String[array.size()]);
    }

    public static Integer[] getTypes() {
        List<Integer> array = new ArrayList<>();
        for (ParkDeviceType t : values()) {
            array.add(t.mType);
        }
        return array.toArray(new Integer[array.size()]);
    }

    public int getType() {
        return mType;
    }
}
