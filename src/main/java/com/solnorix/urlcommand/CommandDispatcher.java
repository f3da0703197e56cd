/*
 * Turns a URL into a UrlCommand and runs it. UrlParser splits a command URL into a name and args,
 * the registry picks a parser by that name, and that parser builds the command whose execute
 * result is returned.
 */
package com.solnorix.urlcommand;

import android.content.Context;
import android.util.Log;

import com.solnorix.urlcommand.command.UrlCommand;

import ue.UrlParser;

import ve.NullCommands;

import app.urlcommand2.UrlCommandParser;

public enum CommandDispatcher {

    INSTANCE;

    public static final String TAG = "CommandDispatcher";

    private UrlCommand parseUrl(String url) {
        Log.d(TAG, "parseUrl: " + url);

        if (UrlParser.isCommandUrl(url)) {
            try {
                final UrlCommand result = UrlParser.parse(url);
                final UrlCommandParser rootParser = CommandParserRegistry.INSTANCE
                        .findCommandParser(result.getName());
                return rootParser.parse(result.getArgs());
            } catch (Exception e) {
                Log.e(TAG, "error parseUrl: " + url, e);
            }
        }

        // Non-command URLs and errors both end in the no-op command, so dispatch still has a
        // command to execute.
        return NullCommands.NOOP;
    }

    public UrlCommand.CommandStatus dispatch(Context context, String url) {
        return parseUrl(url).execute(context);
    }
}
