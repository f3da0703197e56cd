/*
 * Holds up to five phone numbers of a user as separate string fields, four mobile slots and one
 * phone, each with a plain accessor and no checks.
 */
package com.beltetia.client.bean.workbench;

import java.io.Serializable;

/**
 * The phone numbers of a user.
 */
public class MobileCollection implements Serializable {

    /**
     * The slots are independent fields, not a list, so empty ones stay null, and nothing here
     * orders, dedupes or checks the numbers.
     */
    private String mobile;
    private String mobile1;
    private String mobile2;
    private String mobile3;
    private String phone;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile1() {
        return mobile1;
    }

    public void setMobile1(String mobile1) {
        this.mobile1 = mobile1;
    }

    public String getMobile2() {
        return mobile2;
    }

    public void setMobile2(String mobile2) {
        this.mobile2 = mobile2;
    }

    public String getMobile3() {
        return mobile3;
    }

    public void setMobile3(String mobile3) {
        this.mobile3 = mobile3;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
