package com.solnorix.utils;

/**
 * A phone-book entry: name and phone numbers (comma separated); web pages get it as JSON.
 */
public class Contacts {

    private String name;
    private String phone;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
