package com.solnorix.phantom.communication;

import android.content.Context;

public final class PhantomUtils {

    private PhantomUtils() {
    }

    /** The host app's context behind a (plugin) context. */
    public static Context getHostContext(Context context) {
        Context app = context.getApplicationContext();
        return app != null ? app : context;
    }
}
