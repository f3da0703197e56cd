package com.beltetia.client.bean.newtruck;

import java.io.Serializable;

/**
 * Commission rate of a down-payment rate.
 */
public class Commission implements Serializable {

    public double downPaymentRate;
    public double commissionRate;
}
