/*
 * Fallback parser that ignores its args and always yields the shared no-op command.
 */
package com.solnorix.urlcommand.parser;

import com.solnorix.urlcommand.command.UrlCommand;

import ve.NullCommands;

import we.CommandParser;

public enum DefaultCommandParser implements CommandParser {

    INSTANCE;

    @Override
    public UrlCommand parse(String args) {
        // just return noop command
        return NullCommands.NOOP;
    }
}
