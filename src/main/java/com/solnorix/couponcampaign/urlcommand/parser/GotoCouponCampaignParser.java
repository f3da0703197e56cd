/*
 * Singleton parser that returns a fresh CouponCampaignUrlCommand on every call and ignores the
 * host argument entirely; ACTION_GOTO_COUPON_CAMPAIGN names its action.
 */
package com.solnorix.couponcampaign.urlcommand.parser;

import app.urlcommand2.UrlCommandParser;

import com.solnorix.urlcommand.command.UrlCommand;

import urlcommand.CouponCampaignUrlCommand;

public enum GotoCouponCampaignParser implements UrlCommandParser {
    INSTANCE;

    public static final String ACTION_GOTO_COUPON_CAMPAIGN = "gotocouponcampaign";

    @Override
    public UrlCommand parse(String host) {
        return new CouponCampaignUrlCommand();
    }
}
