/*
 * Maps each truck plate type to its code in the UC interface, its code in the ETC interface, a
 * string resource for its label and its expected plate-number length. Reverse lookups by UC code,
 * ETC code or localized label scan values() in declaration order and return null when nothing
 * matches. Two regex checks tell an 8-character new-energy plate number from a 7-character
 * fuel-car one.
 */
package com.solnorix.admin.commons.bean;

import appmeta.R2;

import android.content.Context;
import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 车牌号对应的各服务接口所使用的id
 */
public enum TruckPlateTypeAdapter {
    /**
     * Constructor argument order is (UC code, label resource, ETC code, length), so YELLOW has UC
     * code 0, ETC code 1 and length 7.
     */
    YELLOW(0, R2.string.plate_type_yellow, 1, 7), /** 黄牌*/
    BLUE(1, R2.string.plate_type_blue, 0, 7), /** 蓝牌 */
    GREEN(2, R2.string.plate_type_green, 4, 8), /** 绿牌 */
    YELLOW_GREEN(3, R2.string.plate_type_yellow_green, 5, 8), /** 黄绿牌 */
    /**
     * BLACK, WHITE and BLUE_WHITE_GRAD all use ETC code -1, so getByPlateTypeInEtc(-1) returns
     * BLACK, the first of them in declaration order.
     */
    BLACK(4, R2.string.plate_type_black, -1, 7), /** 黑牌 */
    WHITE(5, R2.string.plate_type_white, -1, 7), /** 白牌 */
    BLUE_WHITE_GRAD(6, R2.string.plate_type_blue_white_grad, -1, 9) /** 蓝白渐变牌 */;

    public int mPlateTypeInUc;
    public int mPlateTypeInETC;
    // 车牌对应的描述
    public int mPlateDescRes;
    // 当前车牌类型长度
    public int mPlateNumberLength;

    TruckPlateTypeAdapter(int plateTypeInUC, int plateDescRes, int plateTypeInETC, int plateNumberLength) {
        this.mPlateTypeInUc = plateTypeInUC;
        this.mPlateDescRes = plateDescRes;
        this.mPlateTypeInETC = plateTypeInETC;
        this.mPlateNumberLength = plateNumberLength;
    }

    public int getPlateTypeInUc() {
        return mPlateTypeInUc;
    }

    public int getPlateTypeInETC() {
        return mPlateTypeInETC;
    }

    public int getPlateDescRes(){ return mPlateDescRes; }

    /**
     * 根据ETC接口中所传回车牌类型获得车牌类型
     * @param plateTypeInETC ETC接口中所传回车牌类型
     * @return 车牌类型
     */
    public static TruckPlateTypeAdapter getByPlateTypeInEtc(int plateTypeInETC){
        // The first constant whose ETC code matches wins; an unknown code returns null, so callers
        // must check the result.
        for(TruckPlateTypeAdapter plateType: TruckPlateTypeAdapter.values()){
            if(plateType.getPlateTypeInETC() == plateTypeInETC){
                return plateType;
            }
        }
        return null;
    }

    /**
     * 根据UC接口中所传回车牌类型获得车牌类型
     * @param plateTypeInUc UC接口中所传回车牌类型
     * @return 车牌类型
     */
    public static TruckPlateTypeAdapter getByPlateTypeInUc(int plateTypeInUc){
        for(TruckPlateTypeAdapter plateType: TruckPlateTypeAdapter.values()){
            if(plateType.getPlateTypeInUc() == plateTypeInUc){
                return plateType;
            }
        }
        return null;
    }

    /**
     * 获取车牌类型的描述
     * @param context
     * @return 车牌类型描述
     */
    public String getDesc(Context context){
        // Resolved against the given context's resources, so the text follows that context's
        // current locale.
        return context.getResources().getString(getPlateDescRes());
    }

    /**
     * 根据车牌类型描述获得车牌类型
     * @param context
     * @param plateDesc 车牌类型描述信息
     * @return 车牌类型
     */
    public static TruckPlateTypeAdapter getTruckPlateType(Context context, String plateDesc) {
        for (TruckPlateTypeAdapter plateType : TruckPlateTypeAdapter.values()) {
            // Compares localized labels, so plateDesc must be in the same language as the
            // context's resources; a null plateDesc never equals a label and yields null.
            if(plateType.getDesc(context).equals(plateDesc)){
                return plateType;
            }
        }
        return null;
    }

    public int getPlateNumberLength() {
        return mPlateNumberLength;
    }

    /**
     * 判断车牌是否新能源车的车牌
     * @param plateNumber
     */
    public static boolean isNewEnergyPlateNumber(String plateNumber) {
        if(!TextUtils.isEmpty(plateNumber)){

            // Matches exactly 8 characters: one CJK ideograph in U+4E00 to U+9FA5, one uppercase
            // letter, then six uppercase letters, digits or underscores; the pattern is compiled
            // again on every call.
            if (Pattern.compile("[\\u4e00-\\u9fa5]{1}[A-Z]{1}[A-Z_0-9]{6}").matcher(plateNumber).matches())
            {
                return true;
            }
        }

        return false;
    }

    /**
     * 判断车牌是否燃油车的车牌
     * @param plateNumber
     */
    public static boolean isFuelCarPlateNumber(String plateNumber) {
        if(!TextUtils.isEmpty(plateNumber)){

            // Same shape with five trailing characters, so only 7-character plates match; an
            // 8-character plate fails here and passes only isNewEnergyPlateNumber.
            if (Pattern.compile("[\\u4e00-\\u9fa5]{1}[A-Z]{1}[A-Z_0-9]{5}").matcher(plateNumber).matches())
            {
                return true;
            }
        }

        return false;
    }
}
