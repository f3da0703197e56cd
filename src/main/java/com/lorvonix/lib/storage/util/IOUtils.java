/*
 * Closes any Closeable, ignoring null and swallowing the IOException that close may throw, so
 * finally blocks can call it unconditionally.
 */
package com.lorvonix.lib.storage.util;

import java.io.Closeable;
import java.io.IOException;

public final class IOUtils {
    private IOUtils() {
    }

    public static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
                // nothing to do
            }
        }
    }
}
