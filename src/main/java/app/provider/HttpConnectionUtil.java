package app.provider;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Connections of the downloader: a GET on the URL with the downloader's time-outs, not yet
 * connected, so the caller can still set headers and redirect handling.
 */
public class HttpConnectionUtil {
    public static final int CONNECT_TIMEOUT_MS = 15 * 1000;
    public static final int READ_TIMEOUT_MS = 30 * 1000;

    public static HttpURLConnection openConnection(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
        conn.setReadTimeout(READ_TIMEOUT_MS);
        conn.setRequestMethod("GET");
        conn.setUseCaches(false);
        return conn;
    }

    public static void closeConnection(HttpURLConnection conn) {
        if (conn != null) {
            conn.disconnect();
        }
    }
}
