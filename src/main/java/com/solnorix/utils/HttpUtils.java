/*
 * Decides from a response's headers whether its body is gzip-compressed.
 */
package com.solnorix.utils;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

public final class HttpUtils {

    private HttpUtils() {
    }

    /** Whether the response body is gzip-encoded (Content-Encoding: gzip). */
    public static boolean isSupportGzip(HttpResponse response) {
        if (response == null) {
            return false;
        }
        Header[] headers = response.getHeaders("Content-Encoding");
        if (headers != null) {
            for (Header header : headers) {
                // Any Content-Encoding value that contains gzip in any letter case counts, so
                // "GZIP" and "x-gzip" also return true.
                if (header.getValue() != null && header.getValue().toLowerCase().contains("gzip")) {
                    return true;
                }
            }
        }
        return false;
    }
}
