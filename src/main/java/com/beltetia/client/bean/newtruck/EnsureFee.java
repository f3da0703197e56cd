package com.beltetia.client.bean.newtruck;

import java.io.Serializable;

/**
 * Guarantee fee rate of a down-payment rate.
 */
public class EnsureFee implements Serializable {

    public double downPaymentRate;
    public double ensureRate;
}
