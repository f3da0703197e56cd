package com.solnorix.utils;

/**
 * Logs the creation of traced classes.
 */
public final class ClassTracer {

    private ClassTracer() {
    }

    public static void trace(String name) {
        LogUtil.d("ClassTracer", "create " + name);
    }
}
