/*
 * A single enum instance passes the url unchanged to JsonTransactionCommand; ACTION_QR_PAY equals
 * TransactionActivity's QrPay action value.
 */
package com.solnorix.transaction.urlcommand.parser;

import com.solnorix.urlcommand.command.UrlCommand;

import app.command.JsonTransactionCommand;

import app.urlcommand2.UrlCommandParser;

public enum  QrPayCommandParser implements UrlCommandParser{
    INSTANCE;
    public static final String ACTION_QR_PAY = "QrPay";

    @Override
    public UrlCommand parse(String url) {
        return new JsonTransactionCommand(url);
    }
}
