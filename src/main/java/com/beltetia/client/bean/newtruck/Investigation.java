package com.beltetia.client.bean.newtruck;

import java.io.Serializable;

/**
 * Investigation fee of a loan period.
 */
public class Investigation implements Serializable {

    public int loanPeriod;
    public double costInvestigation;
}
