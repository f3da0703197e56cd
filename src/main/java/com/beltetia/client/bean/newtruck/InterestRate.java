package com.beltetia.client.bean.newtruck;

import java.io.Serializable;

/**
 * Annual interest rate of a loan period and down-payment rate.
 */
public class InterestRate implements Serializable {

    public int loanPeriod;
    public double downPaymentRate;
    public double annualRate;
}
