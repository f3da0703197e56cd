/*
 * Name-to-parser lookup for CommandDispatcher. Empty names and unregistered names both resolve to
 * DefaultCommandParser, so lookup never returns null.
 */
package com.solnorix.urlcommand;

import android.text.TextUtils;

import androidx.collection.SimpleArrayMap;

import com.solnorix.couponcampaign.urlcommand.parser.CallPhoneUrlCommandParser;
import com.solnorix.couponcampaign.urlcommand.parser.GotoCouponCampaignParser;
import com.solnorix.couponcampaign.urlcommand.parser.RetrieveUrlCommandParser;
import com.solnorix.transaction.urlcommand.parser.MallBuyCommandParser;
import com.solnorix.transaction.urlcommand.parser.QrPayCommandParser;
import com.solnorix.transaction.urlcommand.parser.QrPayV2CommandParser;
import com.solnorix.urlcommand.parser.DefaultCommandParser;

import app.urlcommand2.UrlCommandParser;

public enum CommandParserRegistry {

    INSTANCE;

    public SimpleArrayMap<String, UrlCommandParser> mParsers = new SimpleArrayMap<>();

    /**
     * The library's own commands; ActivityRouter.init adds "activity".
     */
    CommandParserRegistry() {
        register(CallPhoneUrlCommandParser.ACTION_CALL_PHONE, CallPhoneUrlCommandParser.INSTANCE);
        register(GotoCouponCampaignParser.ACTION_GOTO_COUPON_CAMPAIGN, GotoCouponCampaignParser.INSTANCE);
        register(RetrieveUrlCommandParser.ACTION_RETRIEVE_COUPON, RetrieveUrlCommandParser.INSTANCE);
        register(MallBuyCommandParser.ACTION_MALL_BUY, MallBuyCommandParser.INSTANCE);
        register(QrPayCommandParser.ACTION_QR_PAY, QrPayCommandParser.INSTANCE);
        register(QrPayV2CommandParser.ACTION_QR_PAY_V2, QrPayV2CommandParser.INSTANCE);
    }

    public UrlCommandParser findCommandParser(String name) {
        if (TextUtils.isEmpty(name)) {
            return DefaultCommandParser.INSTANCE;
        }

        UrlCommandParser parser = mParsers.get(name);
        if (parser == null) {
            return DefaultCommandParser.INSTANCE;
        }

        return parser;
    }

    public void register(String name, UrlCommandParser parser) {
        // Registering an existing name replaces the earlier parser.
        mParsers.put(name, parser);
    }

}
