/*
 * Singleton parser that wraps the given host string in a new RetrieveCouponUrlCommand on each
 * call; ACTION_RETRIEVE_COUPON names the action it handles.
 */
package com.solnorix.couponcampaign.urlcommand.parser;

import app.urlcommand2.UrlCommandParser;

import com.solnorix.urlcommand.command.UrlCommand;

import urlcommand.RetrieveCouponUrlCommand;

public enum RetrieveUrlCommandParser implements UrlCommandParser {
    INSTANCE;

    public static final String ACTION_RETRIEVE_COUPON = "retrievecoupon";

    @Override
    public UrlCommand parse(String host) {
        return new RetrieveCouponUrlCommand(host);
    }
}
