/*
 * Holds one package offer, with an id, name, price and validity text, as a Serializable bean with
 * public fields and matching accessors. The no-arg constructor passes the class name to
 * ClassTracer.trace.
 */
package com.beltetia.client.bean.park_in;

import com.solnorix.utils.ClassTracer;

import java.io.Serializable;

public class ParkPackage implements Serializable {

    public long openSetMealld;//开套餐ID
    public String openSetMealName;//开套餐名称
    public long openSetMealPrice;//开套餐价格、单位：分
    public String openSetMealTime;//开套餐有效时间

    public ParkPackage() {
        ClassTracer.trace("ParkPackage");
    }

    /**
     * Sets all four fields directly and does not make the ClassTracer call that the no-arg
     * constructor makes.
     */
    public ParkPackage(final long cardMealId, final String name, final long price, final String time) {
        this.openSetMealld = cardMealId;
        this.openSetMealName = name;
        this.openSetMealPrice = price;
        this.openSetMealTime = time;
    }

    public long getOpenSetMealld() {
        return openSetMealld;
    }

    public void setOpenSetMealld(long openSetMealld) {
        this.openSetMealld = openSetMealld;
    }

    public String getOpenSetMealName() {
        return openSetMealName;
    }

    public void setOpenSetMealName(String openSetMealName) {
        this.openSetMealName = openSetMealName;
    }

    public long getOpenSetMealPrice() {
        return openSetMealPrice;
    }

    public void setOpenSetMealPrice(long openSetMealPrice) {
        this.openSetMealPrice = openSetMealPrice;
    }

    public String getOpenSetMealTime() {
        return openSetMealTime;
    }

    public void setOpenSetMealTime(String openSetMealTime) {
        this.openSetMealTime = openSetMealTime;
    }

}
