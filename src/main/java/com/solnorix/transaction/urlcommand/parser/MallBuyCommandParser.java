package com.solnorix.transaction.urlcommand.parser;

import com.solnorix.urlcommand.command.UrlCommand;

import je.MallBuyCommand;

import app.urlcommand2.UrlCommandParser;

/**
 * 商品购买的解析器.
 */
public enum  MallBuyCommandParser implements UrlCommandParser {
    INSTANCE;
    public static final String ACTION_MALL_BUY = "MallBuy";

    @Override
    public UrlCommand parse(String url) {
        return new MallBuyCommand("wlqq://" + ACTION_MALL_BUY + "/" + url);
    }
}
