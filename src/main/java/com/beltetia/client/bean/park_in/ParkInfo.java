/*
 * Holds one park of the search results with its id, name, address and contact mobile; unlike
 * ParkInListInfo it carries no contact name, and each accessor passes its field through unchanged.
 */
package com.beltetia.client.bean.park_in;

import java.io.Serializable;

/**
 * A park of the park search result list.
 */
public class ParkInfo implements Serializable {

    /**
     * A primitive long, so a park read in without an id shows 0, not null.
     */
    private long id;
    private String name;
    private String address;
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

    public String getContactMobile() {
        return contactMobile;
    }

    public void setContactMobile(String contactMobile) {
        this.contactMobile = contactMobile;
    }
}
