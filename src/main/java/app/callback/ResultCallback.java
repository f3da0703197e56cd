/*
 * Maps a call's status code and response text to a result of type T.
 */
package app.callback;

public interface ResultCallback<T> {
    T onResult(int code, String responseText);
}
