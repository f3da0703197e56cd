/*
 * Holds one parking lot fee standard: record and lot ids, a fee name and vehicle lengths, day and
 * hour prices, per-service discount rates, free-time values and rule settings, with a plain getter
 * and setter for each field. The nested ParkingFeeMapper turns an instance into a string-keyed
 * map. It adds the three text fields only when they are non-empty, and every numeric field it
 * copies even when the value is zero.
 */
package com.beltetia.client.bean.parkinglot;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ParkingAllTypeFee implements Serializable {

    /**
     * toMap always writes id and parkingId, so a record whose id is still 0 goes out with id 0.
     */
    public long id;//停车场收费标id
    public long parkingId;//停车场ID
    public String feeName;//费用类型
    public String newFeeName;
    public String vehicleLens;//车长
    /**
     * Prices and discount rates are floats, so a value such as 0.1 is held inexactly; toMap boxes
     * them as Float without any rounding.
     */
    public float dayPrice;
    public int discount;//折扣
    public int phoneRequired;//是否需要填写手机号  车牌根据手机号 打折
    public float gasDiscount;//加气 折扣
    public float maintenanceDiscount;//维修折扣
    public float hotelDiscount;//住宿折扣
    public float towingDiscount;//拖车折扣
    public float freightDiscount;//货运折扣
    public float restaurantDiscount;//餐饮折扣
    /**
     * feeRuleType has accessors but toMap writes no key for it.
     */
    public int feeRuleType;
    public float hourPrice;
    public int minutesDay;
    public int freeMinutes;
    public int halfDay;
    /**
     * description is likewise left out of toMap's output.
     */
    public String description;
    public long nextDayTime;
    public long freeStartTime;
    public long freeEndTime;
    /**
     * customFeeEnable is also never written by toMap; it stays on the object only.
     */
    public int customFeeEnable;//是否同意自定义消费



    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getParkingId() {
        return parkingId;
    }

    public void setParkingId(long parkingId) {
        this.parkingId = parkingId;
    }

    public String getFeeName() {
        return feeName;
    }

    public void setFeeName(String feeName) {
        this.feeName = feeName;
    }

    public String getVehicleLens() {
        return vehicleLens;
    }

    public void setVehicleLens(String vehicleLens) {
        this.vehicleLens = vehicleLens;
    }

    public float getDayPrice() {
        return dayPrice;
    }

    public void setDayPrice(float dayPrice) {
        this.dayPrice = dayPrice;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public int getPhoneRequired() {
        return phoneRequired;
    }

    public void setPhoneRequired(int phoneRequired) {
        this.phoneRequired = phoneRequired;
    }

    public float getGasDiscount() {
        return gasDiscount;
    }

    public void setGasDiscount(float gasDiscount) {
        this.gasDiscount = gasDiscount;
    }

    public float getMaintenanceDiscount() {
        return maintenanceDiscount;
    }

    public void setMaintenanceDiscount(float maintenanceDiscount) {
        this.maintenanceDiscount = maintenanceDiscount;
    }

    public float getHotelDiscount() {
        return hotelDiscount;
    }

    public void setHotelDiscount(float hotelDiscount) {
        this.hotelDiscount = hotelDiscount;
    }

    public float getTowingDiscount() {
        return towingDiscount;
    }

    public void setTowingDiscount(float towingDiscount) {
        this.towingDiscount = towingDiscount;
    }

    public float getFreightDiscount() {
        return freightDiscount;
    }

    public void setFreightDiscount(float freightDiscount) {
        this.freightDiscount = freightDiscount;
    }

    public float getRestaurantDiscount() {
        return restaurantDiscount;
    }

    public void setRestaurantDiscount(float restaurantDiscount) {
        this.restaurantDiscount = restaurantDiscount;
    }

    public String getNewFeeName() {
        return newFeeName;
    }

    public void setNewFeeName(String newFeeName) {
        this.newFeeName = newFeeName;
    }

    public int getFeeRuleType() {
        return feeRuleType;
    }

    public void setFeeRuleType(int feeRuleType) {
        this.feeRuleType = feeRuleType;
    }

    public  long getNextDayTime() {
        return nextDayTime;
    }


    public void setNextDayTime(long nextDayTime) {
        this.nextDayTime = nextDayTime;
    }

    public long getFreeStartTime() {
        return freeStartTime;
    }

    public void setFreeStartTime(long freeStartTime) {
        this.freeStartTime = freeStartTime;
    }

    public long getFreeEndTime() {
        return freeEndTime;
    }

    public void setFreeEndTime(long freeEndTime) {
        this.freeEndTime = freeEndTime;
    }

    public float getHourPrice() {
        return hourPrice;
    }

    public void setHourPrice(float hourPrice) {
        this.hourPrice = hourPrice;
    }

    public int getMinutesDay() {
        return minutesDay;
    }

    public void setMinutesDay(int minutesDay) {
        this.minutesDay = minutesDay;
    }

    public int getFreeMinutes() {
        return freeMinutes;
    }

    public void setFreeMinutes(int freeMinutes) {
        this.freeMinutes = freeMinutes;
    }

    public int getHalfDay() {
        return halfDay;
    }

    public void setHalfDay(int halfDay) {
        this.halfDay = halfDay;
    }

    public int getCustomFeeEnable() {
        return customFeeEnable;
    }

    public void setCustomFeeEnable(int customFeeEnable) {
        this.customFeeEnable = customFeeEnable;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * 费用标准对象和Map映射类
     */
    public static class ParkingFeeMapper {
        /**
         * Throws even when reached through reflection, so the class only ever serves its static
         * method.
         */
        private ParkingFeeMapper() {
            throw new AssertionError("Don't instance! ");
        }

        /**
         * 费用标准对象转换为Map
         *
         * @param fee
         * @return
         */
        public static Map<String, Object> toMap(ParkingAllTypeFee fee) {
            Map<String, Object> map = new HashMap<>();
            map.put("id", fee.getId());
            map.put("parkingId", fee.getParkingId());
            final String feeName = fee.getFeeName();
            // TextUtils.isEmpty is true for both null and "", so a fee whose feeName is null
            // yields a map with no feeName key at all, rather than a key with a null value.
            if (!TextUtils.isEmpty(feeName)) {
                map.put("feeName", feeName);
            }
            final String newFeeName = fee.getNewFeeName();
            if (!TextUtils.isEmpty(newFeeName)) {
                map.put("newFeeName", newFeeName);
            }
            final String vehicleLens = fee.getVehicleLens();
            if (!TextUtils.isEmpty(vehicleLens)) {
                map.put("vehicleLens", vehicleLens);
            }
            // From here every value is written unconditionally, so a zero price or discount is
            // sent as 0.0 instead of being left out.
            map.put("dayPrice", fee.getDayPrice());
            map.put("discount", fee.getDiscount());
            map.put("phoneRequired", fee.getPhoneRequired());
            map.put("gasDiscount", fee.getGasDiscount());
            map.put("maintenanceDiscount", fee.getMaintenanceDiscount());
            map.put("hotelDiscount", fee.getHotelDiscount());
            map.put("towingDiscount", fee.getTowingDiscount());
            map.put("freightDiscount", fee.getFreightDiscount());
            map.put("restaurantDiscount", fee.getRestaurantDiscount());
            // The three time fields are copied unchanged as Long values; minutesDay, freeMinutes
            // and halfDay follow as Integer.
            map.put("nextDayTime", fee.getNextDayTime());
            map.put("freeStartTime", fee.getFreeStartTime());
            map.put("freeEndTime", fee.getFreeEndTime());
            map.put("hourPrice", fee.getHourPrice());
            map.put("minutesDay", fee.getMinutesDay());
            map.put("freeMinutes", fee.getFreeMinutes());
            map.put("halfDay", fee.getHalfDay());
            return map;
        }
    }


}
