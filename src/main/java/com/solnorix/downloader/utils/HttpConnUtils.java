/*
 * Creates download connections with fixed timeouts and closes them, tolerating null.
 */
package com.solnorix.downloader.utils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public final class HttpConnUtils {

    /**
     * Both values are milliseconds: 20 s to connect, 30 s between reads.
     */
    public static final int CONNECT_TIMEOUT = 20 * 1000;
    public static final int READ_TIMEOUT = 30 * 1000;

    private HttpConnUtils() {
    }

    public static HttpURLConnection buildConnection(String url) throws IOException {
        // openConnection does not connect yet, so callers can still set headers.
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(CONNECT_TIMEOUT);
        conn.setReadTimeout(READ_TIMEOUT);
        // Identity encoding asks the server not to compress, so the length and the bytes read are
        // the file's own.
        conn.setRequestProperty("Accept-Encoding", "identity");
        return conn;
    }

    public static void disconnect(HttpURLConnection conn) {
        if (conn != null) {
            conn.disconnect();
        }
    }
}
