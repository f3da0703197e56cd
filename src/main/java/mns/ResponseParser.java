/*
 * Contract for turning an HTTP Response into a typed result; implementations may throw.
 */
package mns;

import okhttp3.Response;

public interface ResponseParser<T> {
    T parseResponse(Response response) throws Exception;
}
