/*
 * Fallback parser that ignores its args and always yields the shared no-op command.
 */
package com.solnorix.urlcommand.parser;

import com.solnorix.urlcommand.command.UrlCommand;

import ve.NullCommands;

import app.urlcommand2.UrlCommandParser;

public enum DefaultCommandParser implements UrlCommandParser {

    INSTANCE;

    @Override
    public UrlCommand parse(String args) {
        // just return noop command
        return NullCommands.NOOP;
    }
}
