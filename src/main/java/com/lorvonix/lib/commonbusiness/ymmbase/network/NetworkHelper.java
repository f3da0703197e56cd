/*
 * Answers whether an OkHttp request or response has a body, and reads a response body as a string.
 */
package com.lorvonix.lib.commonbusiness.ymmbase.network;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;

public final class NetworkHelper {
    public static final Charset UTF8 = Charset.forName("UTF-8");

    private NetworkHelper() {
    }

    public static boolean hasRequestBody(Request request) {
        try {
            // An unknown length (-1) counts as a body; only a known length of 0 does not, and a
            // length that throws counts as none.
            return request.body() != null && request.body().contentLength() != 0;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean hasResponseBody(Response response) {
        // HttpHeaders.hasBody also looks at the status and headers, so a reply to a HEAD request,
        // or a 204 without length headers, counts as bodiless.
        return response.body() != null && HttpHeaders.hasBody(response);
    }

    public static String readResponseBody(ResponseBody body) throws IOException {
        return body == null ? null : body.string();
    }
}
