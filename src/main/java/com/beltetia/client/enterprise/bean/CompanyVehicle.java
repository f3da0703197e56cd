/*
 * Holds one vehicle of an enterprise user: id and van number behind accessors, and
 * plateNoTypeInETC and userId as public fields used directly.
 */
package com.beltetia.client.enterprise.bean;

import java.io.Serializable;

/**
 * A vehicle of an enterprise user (GPS or ETC).
 */
public class CompanyVehicle implements Serializable {

    private long id;
    private String vanNumber;
    public String plateNoTypeInETC;
    public long userId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getVanNumber() {
        return vanNumber;
    }

    public void setVanNumber(String vanNumber) {
        this.vanNumber = vanNumber;
    }
}
