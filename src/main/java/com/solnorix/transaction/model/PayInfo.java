package com.solnorix.transaction.model;

import java.io.Serializable;

/**
 * What a QR code asks to be paid: the seller, product type, amount (yuan, as text) and notes.
 */
public class PayInfo implements Serializable {
    public long sellerId;
    public int sellerDomainId;
    public String sellerName;
    public String productType;
    public String amount;
    public String description;
    public String remark;

    public long getSellerId() {
        return sellerId;
    }

    public int getSellerDomainId() {
        return sellerDomainId;
    }

    public String getSellerName() {
        return sellerName;
    }

    public String getProductType() {
        return productType;
    }

    public String getAmount() {
        return amount;
    }

    public String getDescription() {
        return description;
    }

    public String getRemark() {
        return remark;
    }
}
