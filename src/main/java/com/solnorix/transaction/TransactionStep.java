/*
 * Lists four transaction steps, whose declaration order sets each constant's ordinal.
 */
package com.solnorix.transaction;

public enum TransactionStep {

    GET_PAY_INFO,
    GET_COUPON,
    CREATE_ORDER,
    PAY

}
