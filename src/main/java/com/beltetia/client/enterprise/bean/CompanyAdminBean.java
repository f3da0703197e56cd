/*
 * Holds an enterprise administrator account with its company as a nested serializable entity;
 * userId, username, mobile and registerTime go through accessors, while realname and company are
 * public fields used directly.
 */
package com.beltetia.client.enterprise.bean;

import java.io.Serializable;

/**
 * An enterprise administrator account and its company.
 */
public class CompanyAdminBean implements Serializable {

    private long userId;
    private String username;
    private String mobile;
    /**
     * A long with no unit or format fixed in this class, stored and returned as given.
     */
    private long registerTime;
    public String realname;
    public CompanyEntity company;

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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public long getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(long registerTime) {
        this.registerTime = registerTime;
    }

    /**
     * The company of the administrator.
     */
    public static class CompanyEntity implements Serializable {

        /**
         * CompanyEntity must stay Serializable, since serializing a CompanyAdminBean with a
         * non-null company writes it too.
         */
        public long id;
        public String name;
        public String email;
        public String legalPerson;
    }
}
