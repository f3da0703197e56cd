/*
 * Name-to-parser lookup for CommandDispatcher. Empty names and unregistered names both resolve to
 * DefaultCommandParser, so lookup never returns null.
 */
package com.solnorix.urlcommand;

import android.text.TextUtils;

import androidx.collection.SimpleArrayMap;

import com.solnorix.urlcommand.parser.DefaultCommandParser;

import app.urlcommand2.UrlCommandParser;

public enum CommandParserRegistry {

    INSTANCE;

    public SimpleArrayMap<String, UrlCommandParser> mParsers = new SimpleArrayMap<>();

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
