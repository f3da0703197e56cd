package utils;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closes streams and ignores the IOException that closing may throw; null is allowed.
 */
public class StreamUtils {

    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static void closeQuietly(Closeable closeable) {
        close(closeable);
    }
}
