/*
 * Holds a parking lot's custom fee rule: its id, a rule name and description, one image URL and a
 * contact person with a mobile. Every accessor reads or stores its field unchanged, so nulls pass
 * through.
 */
package com.beltetia.client.bean.parkinglot;

import java.io.Serializable;

/**
 * The custom fee rule of a parking lot.
 */
public class ParkingCustomFee implements Serializable {

    private long id;
    private String ruleName;
    private String description;
    /**
     * A single URL string; a rule carries one image, where ParkingLotInfo has three picture
     * fields.
     */
    private String imageUrl;
    private String contacterName;
    private String contacterMobile;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getRuleName() {
        return ruleName;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getContacterName() {
        return contacterName;
    }

    public void setContacterName(String contacterName) {
        this.contacterName = contacterName;
    }

    public String getContacterMobile() {
        return contacterMobile;
    }

    public void setContacterMobile(String contacterMobile) {
        this.contacterMobile = contacterMobile;
    }
}
