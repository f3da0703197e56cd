package app.listener;

/**
 * Hears the device service session come and go (logged in, or the service lost or logged out).
 */
public interface StatusListener {
    void onStatusChanged(boolean loggedIn);
}
