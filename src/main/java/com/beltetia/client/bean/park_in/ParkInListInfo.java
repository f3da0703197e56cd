/*
 * Holds one row of the park-in list, a slimmer view of a park with only its id, name, address and
 * main contact, each stored and returned unchanged by its accessor.
 */
package com.beltetia.client.bean.park_in;

import java.io.Serializable;

/**
 * One row of the park-in list.
 */
public class ParkInListInfo implements Serializable {

    private long id;
    private String name;
    private String address;
    private String contactName;
    /**
     * Only the mobile number is kept; ParkInData's fixed-line contact phone has no field in this
     * row.
     */
    private String contactMobile;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactMobile() {
        return contactMobile;
    }

    public void setContactMobile(String contactMobile) {
        this.contactMobile = contactMobile;
    }
}
