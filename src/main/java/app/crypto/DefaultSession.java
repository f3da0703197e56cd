/*
 * Placeholder session that always reports valid, with expiry 0, session id -1 and an empty token.
 */
package app.crypto;

public class DefaultSession implements SecureSession {

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public long getExpiry() {
        return 0;
    }

    @Override
    public long getSessionId() {
        return -1L;
    }

    @Override
    public String getSessionToken() {
        return "";
    }
}
