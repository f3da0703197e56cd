package com.solnorix.host.router;

/**
 * Hears the outcome of a route that a plugin asked the host to open.
 */
public interface RouterCallback {
    void callback(String result);
}
