package com.lorvonix.lib.xavier;

import android.content.Intent;

/** The outcome of resolving a link. */
public class XResponse {
    private final RouterResponse response;

    XResponse(RouterResponse response) {
        this.response = response;
    }

    public int getCode() {
        return response.code;
    }

    public boolean isSuccess() {
        return response.intent != null;
    }

    /** The Intent that opens the link's page, or null. */
    public Intent route() {
        return response.intent;
    }
}
