/*
 * A single enum instance passes the url unchanged to TransactionCommand; ACTION_QR_PAY_V2 equals
 * TransactionActivity's QrPay_v2 action value.
 */
package com.solnorix.transaction.urlcommand.parser;

import com.solnorix.urlcommand.command.UrlCommand;

import app.command.TransactionCommand;

import app.urlcommand2.UrlCommandParser;

public enum QrPayV2CommandParser implements UrlCommandParser {
    INSTANCE;
    public static final String ACTION_QR_PAY_V2 = "QrPay_v2";

    @Override
    public UrlCommand parse(String url) {
        return new TransactionCommand(url);
    }
}
