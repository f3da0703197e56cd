package com.solnorix.utils;

import android.content.Context;

/**
 * Holds the application context for the library code; the Application sets it in onCreate.
 */
public final class AppContext {

    private static Context context;

    private AppContext() {
    }

    public static void init(Context ctx) {
        context = ctx == null ? null : (ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx);
    }

    public static Context getContext() {
        return context;
    }
}
