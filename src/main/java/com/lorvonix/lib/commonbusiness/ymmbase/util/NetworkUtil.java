/*
 * Asks the connectivity service for the active network on each isNetworkAvaible call, so the
 * answer is never cached. Each getInstance call builds a new object.
 */
package com.lorvonix.lib.commonbusiness.ymmbase.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Whether the phone is online. */
public final class NetworkUtil {
    private final Context context;

    private NetworkUtil(Context context) {
        // Keeps the application context when there is one, so an activity passed in is not held.
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public static NetworkUtil getInstance(Context context) {
        return new NetworkUtil(context);
    }

    public boolean isNetworkAvaible() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
