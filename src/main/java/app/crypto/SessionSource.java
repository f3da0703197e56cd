/*
 * Supplies a numeric session id together with its token string.
 */
package app.crypto;

public interface SessionSource {

    long getSessionId();

    String getSessionToken();
}
