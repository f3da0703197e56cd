package com.solnorix.utils;

public final class MainThreadUtils {

    private MainThreadUtils() {
    }

    public static void post(Runnable r) {
        UI_Utils.postToUiThread(r);
    }
}
