/*
 * Singleton parser that wraps the host string it receives in a new DialUrlCommand;
 * ACTION_CALL_PHONE names the action it handles.
 */
package com.solnorix.couponcampaign.urlcommand.parser;

import app.urlcommand2.UrlCommandParser;

import com.solnorix.urlcommand.command.UrlCommand;

import urlcommand.DialUrlCommand;

public enum CallPhoneUrlCommandParser implements UrlCommandParser {
    INSTANCE;

    public static final String ACTION_CALL_PHONE = "call_phone";

    @Override
    public UrlCommand parse(String host) {
        return new DialUrlCommand(host);
    }
}
