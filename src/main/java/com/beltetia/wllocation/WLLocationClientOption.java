/*
 * Holds the settings passed to a location client strategy: the coordinate type, location mode,
 * whether address data is wanted, and a repeat count. The constructor's defaults (BD-09
 * coordinates, hybrid mode, address on, repeat count 2) match what LocationService sets
 * explicitly. Fields are public, so callers may change them directly or through the setters.
 */
package com.beltetia.wllocation;

public class WLLocationClientOption {

    public static final int MAX_REPEAT_COUNT = 2;

    public enum WLLocationMode {
        NETWORK,
        DEVICE,
        HYBRID
    }

    public static final String COOR_GCJ02 = "gcj02";
    public static final String COOR_BD0911 = "bd0911";

    public String coorType;
    public WLLocationMode locationMode;
    public boolean isNeedAddress;
    /**
     * Starts at MAX_REPEAT_COUNT; the setter accepts any int without checking it.
     */
    public int repeatCount;

    public WLLocationClientOption() {
        coorType = COOR_BD0911;
        locationMode = WLLocationMode.HYBRID;
        isNeedAddress = true;
        repeatCount = MAX_REPEAT_COUNT;
    }


    public String getCoorType() {
        return coorType;
    }

    public WLLocationMode getLocationMode() {
        return locationMode;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public boolean isNeedAddress() {
        return isNeedAddress;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setLocationMode(WLLocationMode locationMode) {
        this.locationMode = locationMode;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }
}
