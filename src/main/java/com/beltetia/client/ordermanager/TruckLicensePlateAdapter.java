/*
 * Maps truck plate colours between two numeric code sets, Uc and ETC, each constant keeping both
 * codes and a Chinese label. The two static lookups scan values() linearly and fall back to YELLOW
 * when no constant matches.
 */
package com.beltetia.client.ordermanager;

/**
 * 承运车辆车牌颜色 利用ENUM 进行不同颜色的适配
 */
public enum TruckLicensePlateAdapter {

    YELLOW(0, "黄牌", 1),
    BLUE(1, "蓝牌", 0),
    GREEN(2, "绿牌", 4),
    YELLOW_GREEN(3, "黄绿牌", 5);

    private int mPlateTypeInUc;
    private String mPlateDesc;
    private int mPlateTypeInETC;

    TruckLicensePlateAdapter(int plateTypeUc, String plateDesc, int plateTypeETC) {
        this.mPlateTypeInUc = plateTypeUc;
        this.mPlateDesc = plateDesc;
        this.mPlateTypeInETC = plateTypeETC;
    }

    /**
     * Example: 1 gives BLUE; an unknown code such as 9 gives YELLOW, the same as a real 0, so
     * callers cannot tell a miss from yellow.
     */
    public static TruckLicensePlateAdapter getByPlateTypeInUc(int plateTypeInUc) {
        TruckLicensePlateAdapter[] plates = TruckLicensePlateAdapter.values();
        for (TruckLicensePlateAdapter plate : plates) {
            if (plate.getPlateTypeInUc() == plateTypeInUc) {
                return plate;
            }
        }

        return YELLOW;
    }

    /**
     * The ETC codes differ from the Uc ones: 0 gives BLUE, 1 gives YELLOW, and 2 or 3 match
     * nothing and fall back to YELLOW.
     */
    public static TruckLicensePlateAdapter getByPlateTypeInEtc(int plateTypeInETC) {
        TruckLicensePlateAdapter[] plates = TruckLicensePlateAdapter.values();
        for (TruckLicensePlateAdapter plate : plates) {
            if (plate.getPlateTypeInETC() == plateTypeInETC) {
                return plate;
            }
        }
        return YELLOW;
    }

    public int getPlateTypeInUc() {
        return mPlateTypeInUc;
    }

    public int getPlateTypeInETC() {
        return mPlateTypeInETC;
    }

    public String getPlateDesc() {
        return mPlateDesc;
    }
}
