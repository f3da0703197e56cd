/*
 * A plain holder with one getter and one setter per field and no checks; strings stay null and the
 * long ids 0 until set. Being Serializable, it can be put whole into an Intent extra or a Bundle.
 */
package com.beltetia.client.bean;

import java.io.Serializable;

/**
 * A user profile of the user center (short field names as the server sends them).
 */
public class UserProfile implements Serializable {

    /**
     * uid, pid, cid and ctid are primitive longs, so an unset value reads as 0, not null, and
     * cannot be told apart from a real 0.
     */
    private long uid;
    private String realUn;
    private String cn;
    private String m1;
    private String icn;
    private String companyName;
    private String addr;
    private long pid;
    private long cid;
    private long ctid;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getRealUn() {
        return realUn;
    }

    public void setRealUn(String realUn) {
        this.realUn = realUn;
    }

    public String getCn() {
        return cn;
    }

    public void setCn(String cn) {
        this.cn = cn;
    }

    public String getM1() {
        return m1;
    }

    public void setM1(String m1) {
        this.m1 = m1;
    }

    public String getIcn() {
        return icn;
    }

    public void setIcn(String icn) {
        this.icn = icn;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public long getPid() {
        return pid;
    }

    public void setPid(long pid) {
        this.pid = pid;
    }

    public long getCid() {
        return cid;
    }

    public void setCid(long cid) {
        this.cid = cid;
    }

    public long getCtid() {
        return ctid;
    }

    public void setCtid(long ctid) {
        this.ctid = ctid;
    }
}
