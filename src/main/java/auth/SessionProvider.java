package auth;

/**
 * The current session's id (-1 when there is none) and token, read on each call.
 */
public interface SessionProvider {

    long getSessionId();

    String getToken();
}
