package com.solnorix.transaction.model;

import java.io.Serializable;

/**
 * An order made for a payment: number, amount (yuan, as text), parties, product type and when it
 * was made (ms).
 */
public class Order implements Serializable {
    public String orderNo;
    public String amount;
    public String sellerName;
    public String buyerName;
    public String productType;
    public long createTime;

    public String getOrderNo() {
        return orderNo;
    }

    public String getAmount() {
        return amount;
    }

    public String getSellerName() {
        return sellerName;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public String getProductType() {
        return productType;
    }

    public long getCreateTime() {
        return createTime;
    }
}
