package com.lorvonix.lib.muppet.rest;

import com.google.gson.annotations.SerializedName;

/** An action the server asks the app to run: open a URL or show a message. */
public class Action {
    public static final String TYPE_ROUTE = "route";
    public static final String TYPE_TOAST = "toast";

    @SerializedName("type")
    public String type;
    @SerializedName("url")
    public String url;
    @SerializedName("message")
    public String message;

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getMessage() {
        return message;
    }
}
