/*
 * Maps a failure's status code, response text and throwable to a result of type T.
 */
package app.callback;

public interface FailureCallback<T> {
    T onFailure(int code, String responseText, Throwable e);
}
