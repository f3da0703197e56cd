/*
 * Holds the owner account of parking lots along with the code sent with it, and builds request
 * parameters from it. The accessors are plain, with no checks. The nested
 * ParkingLotOwnerParams.toParams copies all eleven fields into a new HashMap, mostly under their
 * field names; the three ids pId, cId and ctId are the exception and go out under the lower-case
 * keys pid, cid and ctid.
 */
package com.beltetia.client.bean.parkinglot;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The owner account of parking lots: login name, contact, identity, company and region; code is the SMS verification code.
 */
public class ParkingLotOwner implements Serializable {

    private long userId;
    private String userName;
    private String contactPerson;
    private String mobile;
    private String icNo;
    private String companyName;
    private String address;
    /**
     * The accessor names getpId, setpId, getcId and setcId keep the lower-case letter after get
     * and set, so calling code must use that exact spelling.
     */
    private long pId;
    private long cId;
    private long ctId;
    /**
     * Stored and sent like any other field, with no check here.
     */
    private String code;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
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

    public String getIcNo() {
        return icNo;
    }

    public void setIcNo(String icNo) {
        this.icNo = icNo;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public long getpId() {
        return pId;
    }

    public void setpId(long pId) {
        this.pId = pId;
    }

    public long getcId() {
        return cId;
    }

    public void setcId(long cId) {
        this.cId = cId;
    }

    public long getCtId() {
        return ctId;
    }

    public void setCtId(long ctId) {
        this.ctId = ctId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public static class ParkingLotOwnerParams {

        private ParkingLotOwnerParams() {
        }

        /**
         * A null owner throws NullPointerException at the first getter; null strings become null
         * map values.
         */
        public static Map<String, Object> toParams(ParkingLotOwner owner) {
            Map<String, Object> map = new HashMap<>();
            map.put("userId", owner.getUserId());
            map.put("userName", owner.getUserName());
            map.put("contactPerson", owner.getContactPerson());
            map.put("mobile", owner.getMobile());
            map.put("icNo", owner.getIcNo());
            map.put("companyName", owner.getCompanyName());
            map.put("address", owner.getAddress());
            // Keys here differ from the field names: a pId of 12 goes out as pid = 12, and
            // renaming the field leaves this key as written.
            map.put("pid", owner.getpId());
            map.put("cid", owner.getcId());
            map.put("ctid", owner.getCtId());
            map.put("code", owner.getCode());
            return map;
        }
    }
}
