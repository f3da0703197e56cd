/*
 * Sends a request to a path with parameters and answers through a callback.
 */
package app.onlineconfig;

import java.util.Map;

public interface HttpRequester<T> {
    void request(String url, Map<String, Object> params, ResponseCallback<T> callback);
}
