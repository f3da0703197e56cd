/*
 * Holds one driver of the search list: id, real name and mobile, each read and stored unchanged by
 * its accessor.
 */
package com.beltetia.client.bean.uc_new_driver;

import java.io.Serializable;

/**
 * A driver of the search list.
 */
public class NewDriverInfo implements Serializable {

    /**
     * A primitive long, so a driver read in without an id shows 0.
     */
    private long id;
    private String realname;
    private String mobile;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
