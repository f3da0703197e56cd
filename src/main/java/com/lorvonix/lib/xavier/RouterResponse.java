package com.lorvonix.lib.xavier;

import android.content.Intent;
import android.net.Uri;

/** What routing found: code (200 found, 404 not found, others the router's own) and intent. */
public class RouterResponse {
    public int code = 404;
    public Intent intent;
    private Uri redirect;

    /** Routes again with uri instead. */
    public void setRedirect(Uri uri) {
        this.redirect = uri;
    }

    public Uri getRedirect() {
        return redirect;
    }

    void clearRedirect() {
        redirect = null;
    }
}
