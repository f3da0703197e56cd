/*
 * Holds one parking lot and turns it into request parameters through the nested ParamMapper.
 * Fields go through plain accessors with no checks; lat and lng are strings, and the four has*
 * service flags are ints, three of them with boolean views. ParamMapper.toMap copies the fields
 * into a new map keyed by field name, so later setter calls do not change a map already built.
 */
package com.beltetia.client.bean.parkinglot;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A parking lot: name, owner, contact, region, position, berths, services and fee rule. The has* flags are sent as 0/1.
 */
public class ParkingLotInfo implements Serializable {

    private long id;
    private long userId;
    private String username;
    private String parkingName;
    private String contacts;
    private String contactPhone;
    private String contactPhone2;
    private String address;
    private long provinceId;
    private long cityId;
    private long countyId;
    /**
     * Kept as strings and sent as given, so whatever text is set here, null included, goes into
     * the parameter map unchanged.
     */
    private String lat;
    private String lng;
    private int totalBerthCount;
    private String suitVehicleType;
    private String desc;
    /**
     * The four service flags are ints; the int getters return the raw value and ParamMapper sends
     * it, while the isHas* views below test for exactly 1.
     */
    private int hasRoom;
    private int hasGas;
    private int hasMaintenance;
    private int hasShuttle;
    /**
     * feeType is an int apart from feeRuleType and is sent as its raw value.
     */
    private int feeType;
    /**
     * Null until set; ParamMapper then sends null for it instead of an ordinal.
     */
    private FeeRuleType feeRuleType;
    /**
     * enable and pic1 to pic3 have accessors but are not put into ParamMapper's map, so they do
     * not travel with its parameters.
     */
    private boolean enable;
    private String pic1;
    private String pic2;
    private String pic3;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getParkingName() {
        return parkingName;
    }

    public void setParkingName(String parkingName) {
        this.parkingName = parkingName;
    }

    public String getContacts() {
        return contacts;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getContactPhone2() {
        return contactPhone2;
    }

    public void setContactPhone2(String contactPhone2) {
        this.contactPhone2 = contactPhone2;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public long getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(long provinceId) {
        this.provinceId = provinceId;
    }

    public long getCityId() {
        return cityId;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    public long getCountyId() {
        return countyId;
    }

    public void setCountyId(long countyId) {
        this.countyId = countyId;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public int getTotalBerthCount() {
        return totalBerthCount;
    }

    public void setTotalBerthCount(int totalBerthCount) {
        this.totalBerthCount = totalBerthCount;
    }

    public String getSuitVehicleType() {
        return suitVehicleType;
    }

    public void setSuitVehicleType(String suitVehicleType) {
        this.suitVehicleType = suitVehicleType;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getHasRoom() {
        return hasRoom;
    }

    public void setHasRoom(int hasRoom) {
        this.hasRoom = hasRoom;
    }

    public int getHasGas() {
        return hasGas;
    }

    public void setHasGas(int hasGas) {
        this.hasGas = hasGas;
    }

    public int getHasMaintenance() {
        return hasMaintenance;
    }

    public void setHasMaintenance(int hasMaintenance) {
        this.hasMaintenance = hasMaintenance;
    }

    public int getHasShuttle() {
        return hasShuttle;
    }

    public void setHasShuttle(int hasShuttle) {
        this.hasShuttle = hasShuttle;
    }

    public int getFeeType() {
        return feeType;
    }

    public void setFeeType(int feeType) {
        this.feeType = feeType;
    }

    public FeeRuleType getFeeRuleType() {
        return feeRuleType;
    }

    public void setFeeRuleType(FeeRuleType feeRuleType) {
        this.feeRuleType = feeRuleType;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getPic1() {
        return pic1;
    }

    public void setPic1(String pic1) {
        this.pic1 = pic1;
    }

    public String getPic2() {
        return pic2;
    }

    public void setPic2(String pic2) {
        this.pic2 = pic2;
    }

    public String getPic3() {
        return pic3;
    }

    public void setPic3(String pic3) {
        this.pic3 = pic3;
    }

    /**
     * True only for the value 1: a stored 2 or -1 reads as false here though getHasGas still
     * returns it. hasRoom has no boolean view in this class.
     */
    public boolean isHasGas() {
        return hasGas == 1;
    }

    public boolean isHasMaintenance() {
        return hasMaintenance == 1;
    }

    public boolean isHasShuttle() {
        return hasShuttle == 1;
    }

    /**
     * A static helper whose private constructor stops instances; toMap is its only member.
     */
    public static class ParamMapper {

        private ParamMapper() {
        }

        /**
         * Builds a fresh HashMap of 22 entries keyed by field name; a null info throws
         * NullPointerException at the first getter. Primitive fields are boxed, so id comes out as
         * a Long and totalBerthCount as an Integer.
         */
        public static Map<String, Object> toMap(ParkingLotInfo info) {
            Map<String, Object> map = new HashMap<>();
            map.put("id", info.getId());
            map.put("userId", info.getUserId());
            map.put("username", info.getUsername());
            map.put("parkingName", info.getParkingName());
            map.put("contacts", info.getContacts());
            map.put("contactPhone", info.getContactPhone());
            map.put("contactPhone2", info.getContactPhone2());
            map.put("address", info.getAddress());
            map.put("provinceId", info.getProvinceId());
            map.put("cityId", info.getCityId());
            map.put("countyId", info.getCountyId());
            map.put("lat", info.getLat());
            map.put("lng", info.getLng());
            map.put("totalBerthCount", info.getTotalBerthCount());
            map.put("suitVehicleType", info.getSuitVehicleType());
            map.put("desc", info.getDesc());
            map.put("hasRoom", info.getHasRoom());
            // Flags go as raw ints, so hasGas = 1 is sent as 1, not true.
            map.put("hasGas", info.getHasGas());
            map.put("hasMaintenance", info.getHasMaintenance());
            map.put("hasShuttle", info.getHasShuttle());
            map.put("feeType", info.getFeeType());
            // The enum goes as its ordinal: FREE_LENGTH is sent as 1 and FREE_RANGE as 2, so
            // reordering the FeeRuleType constants changes what is sent. A null rule is stored as
            // a null value, which HashMap accepts.
            map.put("feeRuleType", info.getFeeRuleType() == null ? null : info.getFeeRuleType().ordinal());
            return map;
        }
    }
}
