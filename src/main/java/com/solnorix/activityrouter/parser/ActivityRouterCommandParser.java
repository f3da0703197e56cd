/*
 * Turns an activity command string into a RouterCommand by parsing it as the path and query of a
 * placeholder http URL. The leading slash is stripped from the path, the reserved _rc and _if
 * parameters become integer request code and intent flags, and every other query parameter goes
 * into a name/value map.
 */
package com.solnorix.activityrouter.parser;

import android.net.Uri;

import androidx.collection.SimpleArrayMap;

import app.router3.RouterCommand;
import app.urlcommand2.UrlCommandParser;
import com.solnorix.urlcommand.command.UrlCommand;

import util.uri.UriUtils;

public enum ActivityRouterCommandParser implements UrlCommandParser
{
    INSTANCE;

    public static final String ACTION = "activity";

    public static final String K_REQUEST_CODE = "_rc";
    public static final String K_INTENT_FLAGS = "_if";

    @Override
    public UrlCommand parse(String command)
    {
        // The placeholder scheme and host make Uri treat the command as path plus query, e.g.
        // "detail?id=5&_rc=12" gives path "/detail", which becomes "detail" below.
        Uri uri = Uri.parse("http://tempuri.org/" + command);
        String path = uri.getPath();
        if (path != null && path.startsWith("/")) {
            path = path.substring(1);
        }
        SimpleArrayMap<String, String> params = new SimpleArrayMap<String, String>();
        // Stays Integer.MIN_VALUE when _rc is absent or not a valid integer, while a missing or
        // bad _if leaves the flags at 0; neither reserved key is copied into params.
        int requestCode = Integer.MIN_VALUE;
        int intentFlags = 0;
        for (String name : UriUtils.getQueryParameterNames(uri)) {
            String value = uri.getQueryParameter(name);
            if (K_REQUEST_CODE.equals(name)) {
                try {
                    requestCode = Integer.parseInt(value);
                }
                catch (Exception ignored) {}
                continue;
            }
            if (K_INTENT_FLAGS.equals(name)) {
                try {
                    intentFlags = Integer.parseInt(value);
                }
                catch (Exception ignored) {}
                continue;
            }
            params.put(name, value);
        }
        return new RouterCommand(path, params, requestCode, intentFlags);
    }
}
