/*
 * Session source whose getters delegate directly to the subclass load methods, so values are
 * loaded again on every call with no caching.
 */
package app.crypto;

public abstract class SessionBase implements SessionSource {

    public abstract long loadSessionId();

    public abstract String loadSessionToken();

    public long getSessionId() {
        return loadSessionId();
    }

    public String getSessionToken() {
        return loadSessionToken();
    }
}
