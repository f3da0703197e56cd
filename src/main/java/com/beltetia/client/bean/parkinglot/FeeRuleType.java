package com.beltetia.client.bean.parkinglot;

/**
 * Fee rules of a parking lot; the server and the rule spinner use the ordinal (0 custom, 1 by
 * vehicle length, 2 by area).
 */
public enum FeeRuleType {
    CUSTOMER,
    FREE_LENGTH,
    FREE_RANGE
}
