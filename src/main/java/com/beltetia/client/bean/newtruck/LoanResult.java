package com.beltetia.client.bean.newtruck;

import java.io.Serializable;
import java.util.List;

/**
 * The rate tables of the new-truck loan calculator.
 */
public class LoanResult implements Serializable {

    public List<Commission> commissions;
    public List<EnsureFee> ensureFees;
    public List<GPS> gPSs;
    public List<Insurance> insurances;
    public List<InterestRate> interestRates;
    public List<Investigation> investigations;

    /**
     * Insurance rate of the loan.
     */
    public static class Insurance implements Serializable {

        public double insuranceRate;
    }
}
