package com.solnorix.couponcampaign.model;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A coupon the user holds: its id, value, use scene and end time (ms). Status 1 is usable.
 */
public class Coupon implements Serializable, Comparable<Coupon> {
    public String couponId;
    public String name;
    public String desc;
    public BigDecimal price;
    public int useScene;
    public int status;
    public long endTime;

    public String getCouponId() {
        return couponId;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public int getUseScene() {
        return useScene;
    }

    public int getStatus() {
        return status;
    }

    public long getEndTime() {
        return endTime;
    }

    /**
     * Usable coupons (status 1) first, then used (2), then the rest; within a status the one that
     * ends first comes first.
     */
    @Override
    public int compareTo(Coupon other) {
        if (rank() != other.rank()) {
            return Integer.compare(rank(), other.rank());
        }
        return Long.compare(endTime, other.endTime);
    }

    private int rank() {
        return status == 1 ? 0 : status == 2 ? 1 : 2;
    }
}
