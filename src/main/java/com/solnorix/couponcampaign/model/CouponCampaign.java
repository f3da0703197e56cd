package com.solnorix.couponcampaign.model;

import java.io.Serializable;

/**
 * A coupon campaign: the coupon it gives (value for display, use scene, expiry in ms) and how many
 * the user may still take.
 */
public class CouponCampaign implements Serializable {
    public long id;
    public String name;
    public String desc;
    public String priceForDisplay;
    public int couponUseScene;
    public long couponOutTime;
    public int receiptMaxCount;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getPriceForDisplay() {
        return priceForDisplay;
    }

    public int getCouponUseScene() {
        return couponUseScene;
    }

    public long getCouponOutTime() {
        return couponOutTime;
    }

    public int getReceiptMaxCount() {
        return receiptMaxCount;
    }

    public void setReceiptMaxCount(int receiptMaxCount) {
        this.receiptMaxCount = receiptMaxCount;
    }
}
