/*
 * Holds a manager account of a parking lot, with its login name and password, contact, and the
 * park and park owner it belongs to, and builds request parameters from it. The nested
 * ParamBuilder.toParams copies all eight fields into a new HashMap under keys equal to the field
 * names, boxing the ids as Long values.
 */
package com.beltetia.client.bean.parkinglot;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A manager account of a parking lot.
 */
public class ParkingLotManager implements Serializable {

    private long id;
    private String userName;
    private String passWord;
    private String contactPerson;
    private String mobile;
    /**
     * parkId and parkOwnerId are primitive longs, so an unset link is sent as 0, not left out.
     */
    private long parkId;
    private String parkName;
    private long parkOwnerId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public long getParkId() {
        return parkId;
    }

    public void setParkId(long parkId) {
        this.parkId = parkId;
    }

    public String getParkName() {
        return parkName;
    }

    public void setParkName(String parkName) {
        this.parkName = parkName;
    }

    public long getParkOwnerId() {
        return parkOwnerId;
    }

    public void setParkOwnerId(long parkOwnerId) {
        this.parkOwnerId = parkOwnerId;
    }

    /**
     * Holds only the static toParams; the private constructor stops instances.
     */
    public static class ParamBuilder {

        private ParamBuilder() {
        }

        /**
         * Every field is mapped, the password included, as the value currently stored; null
         * strings become null map values, and a null manager throws NullPointerException at the
         * first getter.
         */
        public static Map<String, Object> toParams(ParkingLotManager manager) {
            Map<String, Object> map = new HashMap<>();
            map.put("id", manager.getId());
            map.put("userName", manager.getUserName());
            map.put("passWord", manager.getPassWord());
            map.put("contactPerson", manager.getContactPerson());
            map.put("mobile", manager.getMobile());
            map.put("parkId", manager.getParkId());
            map.put("parkName", manager.getParkName());
            map.put("parkOwnerId", manager.getParkOwnerId());
            return map;
        }
    }
}
