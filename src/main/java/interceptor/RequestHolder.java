/*
 * Wraps a single OkHttp Request in a mutable public field.
 */
package interceptor;

import okhttp3.Request;

public class RequestHolder {
    public Request request;

    public RequestHolder(Request request) {
        this.request = request;
    }

    public Request getRequest() {
        return request;
    }
}
