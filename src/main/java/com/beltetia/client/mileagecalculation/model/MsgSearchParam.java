/*
 * Carries the six region ids of a mileage search as long fields with getters and setters. It
 * implements Serializable so it can be passed whole as an intent or bundle extra.
 */
package com.beltetia.client.mileagecalculation.model;

import java.io.Serializable;

/**
 * From and to region ids of a mileage search.
 */
public class MsgSearchParam implements Serializable {

    /**
     * Each long field starts at 0 until its setter runs, so an id that was never set reaches the
     * reader as 0 rather than null.
     */
    private long fpid;
    private long fcid;
    private long fcntid;
    private long pid;
    private long cid;
    private long tcntid;

    public long getFpid() {
        return fpid;
    }

    public void setFpid(long fpid) {
        this.fpid = fpid;
    }

    public long getFcid() {
        return fcid;
    }

    public void setFcid(long fcid) {
        this.fcid = fcid;
    }

    public long getFcntid() {
        return fcntid;
    }

    public void setFcntid(long fcntid) {
        this.fcntid = fcntid;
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

    public long getTcntid() {
        return tcntid;
    }

    public void setTcntid(long tcntid) {
        this.tcntid = tcntid;
    }
}
