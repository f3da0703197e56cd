package com.solnorix.couponcampaign.model;

import java.io.Serializable;

/**
 * A product a coupon applies to, as the coupon service lists it.
 */
public class CouponProduct implements Serializable {
}
