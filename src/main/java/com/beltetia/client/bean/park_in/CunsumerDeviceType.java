/*
 * Lists two accessory device kinds, entry with code 65 and exit with code 66, each with a fixed
 * display name, and maps between codes and names. getNames and getTypes build arrays in
 * declaration order, so the name at index i belongs to the code at index i.
 */
package com.beltetia.client.bean.park_in;

import java.util.ArrayList;
import java.util.List;

/**
 * 消费机——设置配件设备类型
 */
public enum CunsumerDeviceType {
    IN(65, "进入设备"),
    OUT(66, "出场设备");
    /**
     * IN_TYPE and OUT_TYPE repeat the codes of IN and OUT as compile-time constants. OTHER_TYPE is
     * 0 and matches no constant, so getDeviceType(0) returns null and getName(0) returns an empty
     * string.
     */
    public static final int IN_TYPE = 65;
    public static final int OUT_TYPE = 66;
    public static final int OTHER_TYPE = 0;
    private final int mType;
    private final String mTypeName;

    private CunsumerDeviceType(final int type, final String typeName) {
        mType = type;
        mTypeName = typeName;
    }

    public static CunsumerDeviceType getDeviceType(int type) {
        for (CunsumerDeviceType t : values()) {
            if (t.mType == type) {
                return t;
            }
        }
        return null;
    }

    public static String getName(int type) {
        for (CunsumerDeviceType t : values()) {
            if (t.mType == type) {
                return t.mTypeName;
            }
        }
        return "";
    }

    public static String[] getNames() {
        List<String> array = new ArrayList<>();
        for (CunsumerDeviceType t : values()) {
            array.add(t.mTypeName);
        }
        return array.toArray(new String[array.size()]);
    }

    public static Integer[] getTypes() {
        List<Integer> array = new ArrayList<>();
        for (CunsumerDeviceType t : values()) {
            array.add(t.mType);
        }
        return array.toArray(new Integer[array.size()]);
    }

    public int getType() {
        return mType;
    }
}
