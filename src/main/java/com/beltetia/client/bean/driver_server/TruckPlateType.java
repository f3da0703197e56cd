/*
 * Describes truck plate kinds, each with a numeric code, a string resource for its display label
 * and the plate's character count, and checks plate numbers against them. Lookups go from a code
 * to a label or constant, and from a label back to a code or constant. For the label lookups, each
 * label is resolved through the given Context's resources and compared with equals.
 * plateNumberMatchType pairs the 7-character kinds YELLOW and BLUE with the fuel pattern, and the
 * 8-character kinds GREEN and YELLOW_GREEN with the new-energy pattern.
 */
package com.beltetia.client.bean.driver_server;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lorvonix.app_crm.R;

import java.util.regex.Pattern;

public enum TruckPlateType {
    YELLOW(0, R.string.plate_type_yellow, 7),
    BLUE(1, R.string.plate_type_blue, 7),
    GREEN(2, R.string.plate_type_green, 8),
    YELLOW_GREEN(3, R.string.plate_type_yellow_green, 8);

    /**
     * Numeric code that the int lookups match on; the codes run 0 to 3 in declaration order.
     */
    private int mPlateType;
    private int mPlateDescRes;
    // 车牌位数
    private int mPlateNumberLength;

    private TruckPlateType(int type, int descRes, int length) {
        mPlateType = type;
        mPlateDescRes = descRes;
        mPlateNumberLength = length;
    }

    public int getPlateType() {
        return mPlateType;
    }

    public int getPlateDescRes() {
        return mPlateDescRes;
    }

    public int getPlateNumberLength() {
        return mPlateNumberLength;
    }

    /**
     * Returns the resolved label, or an empty string for any code outside 0 to 3.
     */
    public static String getPlateDesc(Context context, int type) {
        int len = values().length;
        for (int i = 0; i < len; i++) {
            TruckPlateType plateType = values()[i];
            if (plateType.mPlateType == type) {
                return context.getResources().getString(plateType.getPlateDescRes());
            }
        }

        return "";
    }

    /**
     * Resolves every label in the current resources and compares them exactly; a miss returns 0,
     * which is also YELLOW's code.
     */
    public static int getPlateType(Context context, String desc) {
        int len = values().length;
        for (int i = 0; i < len; i++) {
            TruckPlateType plateType = values()[i];
            String pdesc = context.getResources().getString(plateType.mPlateDescRes);
            if (pdesc.equals(desc)) {
                return plateType.mPlateType;
            }
        }

        return 0;
    }

    public static TruckPlateType getTruckPlateType(int type) {
        for (TruckPlateType ptype : values()) {
            if (ptype.mPlateType == type) {
                return ptype;
            }
        }

        return null;
    }

    /**
     * Same exact label match as getPlateType, but a miss gives null instead of a code.
     */
    public static TruckPlateType getTruckPlateType(Context context, String desc) {
        for (TruckPlateType ptype : values()) {
            String pdesc = context.getResources().getString(ptype.mPlateDescRes);
            if (pdesc.equals(desc)) {
                return ptype;
            }
        }
        return null;
    }

    /**
     * 判断车牌号是否为燃油车
     *
     * @param plateNumber 车牌号
     * @return
     */
    public static boolean isFuelCarPlateNumber(String plateNumber) {
        if (!TextUtils.isEmpty(plateNumber)) {
            String pattern = "[\u4E00-\u9FA5]{1}[A-Z]{1}[A-Z_0-9]{5}";
            return Pattern.compile(pattern).matcher(plateNumber).matches();
        }
        return false;
    }

    /**
     * 判断车牌号是否为新能源车
     *
     * @param plateNumber 车牌号
     * @return
     */
    public static boolean isNewEnergyPlateNumber(String plateNumber) {
        if (!TextUtils.isEmpty(plateNumber)) {
            // Same shape with six trailing characters, 8 in all, so a 7-character fuel number
            // never passes here.
            String pattern = "[\u4E00-\u9FA5]{1}[A-Z]{1}[A-Z_0-9]{6}";
            return Pattern.compile(pattern).matcher(plateNumber).matches();
        }
        return false;
    }

    public static boolean plateNumberMatchType(@NonNull String plateNumber, @Nullable TruckPlateType truckPlateType) {
        if (truckPlateType == null || TextUtils.isEmpty(plateNumber)) {
            return false;
        }
        if (YELLOW == truckPlateType || BLUE == truckPlateType) {
            return isFuelCarPlateNumber(plateNumber);
        } else {
            return isNewEnergyPlateNumber(plateNumber);
        }
    }
}
