package com.beltetia.client.bean.newtruck;

import java.io.Serializable;

/**
 * GPS fee of a loan period.
 */
public class GPS implements Serializable {

    public int loanPeriod;
    public double costInvestigation;
}
