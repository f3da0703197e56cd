/*
 * Both fields are text as received; the amount is a String, so any sum or formatting needs parsing
 * first, unlike the BigDecimal total of GetMyBonusResponse.
 */
package com.beltetia.client.bean.finance_center;

import java.io.Serializable;

/**
 * The bonus of one business type.
 */
public class MyBonus implements Serializable {

    private String businessType;
    private String bonusAmount;

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getBonusAmount() {
        return bonusAmount;
    }

    public void setBonusAmount(String bonusAmount) {
        this.bonusAmount = bonusAmount;
    }
}
