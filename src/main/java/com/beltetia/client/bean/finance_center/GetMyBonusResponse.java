/*
 * The total is a BigDecimal, which keeps decimal amounts exact, while each MyBonus holds its
 * amount as text; both fields are null until set.
 */
package com.beltetia.client.bean.finance_center;

import java.io.Serializable;
import java.util.List;

/**
 * The bonus list of a period and its total.
 */
public class GetMyBonusResponse implements Serializable {

    private java.math.BigDecimal totalBonusAmount;
    private List<MyBonus> businessTypeList;

    public java.math.BigDecimal getTotalBonusAmount() {
        return totalBonusAmount;
    }

    public void setTotalBonusAmount(java.math.BigDecimal totalBonusAmount) {
        this.totalBonusAmount = totalBonusAmount;
    }

    public List<MyBonus> getBusinessTypeList() {
        return businessTypeList;
    }

    public void setBusinessTypeList(List<MyBonus> businessTypeList) {
        this.businessTypeList = businessTypeList;
    }
}
