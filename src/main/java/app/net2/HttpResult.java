/*
 * Holds the status code and body text of one HTTP exchange.
 */
package app.net2;

import app.util3.ObjectUtils;

public class HttpResult {
    public int statusCode;
    public String body;

    public String getBody() {
        return ObjectUtils.orNull(body);
    }
}
