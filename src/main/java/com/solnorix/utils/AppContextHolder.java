package com.solnorix.utils;

import android.content.Context;

/**
 * Another name of {@link AppContext}.
 */
public final class AppContextHolder {

    private AppContextHolder() {
    }

    public static Context getContext() {
        return AppContext.getContext();
    }
}
