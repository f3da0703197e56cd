/*
 * Process-wide slot for the current session, read by both DES base classes; null means there is no
 * session.
 */
package app.crypto3;

import app.crypto.SessionSource;

public class SessionHolder {
    public static SessionSource session;

    public static SessionSource getSession() {
        return session;
    }

    public static void setSession(SessionSource session) {
        SessionHolder.session = session;
    }
}
