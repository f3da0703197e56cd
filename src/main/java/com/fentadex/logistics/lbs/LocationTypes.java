/*
 * Integer codes for how a fix was obtained, plus a Chinese label for each.
 */
package com.fentadex.logistics.lbs;

/**
 * 定位方式类型
 *
 */
public class LocationTypes {

    /**
     * Network Location
     */
    public static final int TYPE_NETWORK = 0;
    /**
     * GPS Location
     */
    public static final int TYPE_GPS = 1;

    public static final int TYPE_UNKNOWN = -1;

    /**
     * Any value other than TYPE_GPS or TYPE_NETWORK, including TYPE_UNKNOWN, gets the unknown
     * label.
     */
    public static String getTypeDesc(int type) {
        switch (type) {
            case TYPE_GPS:
                return "GPS定位";
            case TYPE_NETWORK:
                return "网络定位";
            default:
                return "未知的定位方式";
        }
    }
}
