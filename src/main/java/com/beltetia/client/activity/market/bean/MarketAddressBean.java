package com.beltetia.client.activity.market.bean;

import java.io.Serializable;

/**
 * The address of a merchant.
 */
public class MarketAddressBean implements Serializable {

    public String addr;
    public double lat;
    public double lng;
}
