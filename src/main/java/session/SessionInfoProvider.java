package session;

import app.crypto.SessionSource;

/**
 * Hands the current session's id and token to the request encryption (a SessionSource).
 */
public interface SessionInfoProvider extends SessionSource {
}
