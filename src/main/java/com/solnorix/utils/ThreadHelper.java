package com.solnorix.utils;

public final class ThreadHelper {

    private ThreadHelper() {
    }

    public static void runOnUiThread(Runnable r) {
        UI_Utils.runOnUiThread(r);
    }
}
