/*
 * Holds one vehicle record with its size, load, driver and owner details, and turns the editable
 * fields into a request parameter map. Gson fills userId from the ownerId key.
 */
package com.beltetia.client.bean.feederuser;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;

public class FeederVehicle implements Serializable{

    @SerializedName("ownerId")
    public long userId;
    public long comboId;//套餐编号
    public String plateNumber;//车牌号码
    public int plateNumberColor;
    public float vehicleLength;//车长
    public float weight;//载重
    public String boxStructure;//箱型
    public long vehicleId;//车辆ID
    public String gpsSerilNo;
    public String driverName;
    public String driverMobile;
    public String driverIcNo;
    public String driverAddress;
    public String owner;
    public String ownerMobile;
    public boolean hasBinding; //否有绑定货源 true : 有; false : 没有.
    public String serviceEndTime;



    /**
     * Builds a new HashMap on each call, so later edits to the object do not change a map already
     * built. userId goes out under "userId" even though it is read from "ownerId". Null strings
     * are stored as null values, and hasBinding and serviceEndTime are left out.
     */
    public HashMap<String, Object> generateParamMap() {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userId", userId);
        paramsMap.put("comboId", comboId);
        paramsMap.put("plateNumber", plateNumber);
        paramsMap.put("plateNumberColor", plateNumberColor);
        paramsMap.put("vehicleLength", vehicleLength);
        paramsMap.put("weight", weight);
        paramsMap.put("boxStructure", boxStructure);
        paramsMap.put("vehicleId", vehicleId);
        paramsMap.put("gpsSerilNo", gpsSerilNo);

        paramsMap.put("driverName", driverName);
        paramsMap.put("driverMobile", driverMobile);
        paramsMap.put("driverIcNo", driverIcNo);
        paramsMap.put("driverAddress", driverAddress);

        paramsMap.put("owner", owner);
        paramsMap.put("ownerMobile", ownerMobile);
        return paramsMap;
    }
}
