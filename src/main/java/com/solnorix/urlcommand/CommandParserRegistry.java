/*
 * Name-to-parser lookup for CommandDispatcher. Empty names and unregistered names both resolve to
 * DefaultCommandParser, so lookup never returns null.
 */
package com.solnorix.urlcommand;

import android.text.TextUtils;

import androidx.collection.SimpleArrayMap;

import com.solnorix.urlcommand.parser.DefaultCommandParser;

import we.CommandParser;

public enum CommandParserRegistry {

    INSTANCE;

    public SimpleArrayMap<String, CommandParser> mParsers = new SimpleArrayMap<>();

    public CommandParser findCommandParser(String name) {
        if (TextUtils.isEmpty(name)) {
            return DefaultCommandParser.INSTANCE;
        }

        CommandParser parser = mParsers.get(name);
        if (parser == null) {
            return DefaultCommandParser.INSTANCE;
        }

        return parser;
    }

    public void register(String name, CommandParser parser) {
        // Registering an existing name replaces the earlier parser.
        mParsers.put(name, parser);
    }

}
