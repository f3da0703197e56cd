package com.solnorix.httptask.exception;

/**
 * The server failed (HTTP 5xx or an "error" body); the request may be retried on another host.
 */
public class ServerInternalException extends Exception {

    public ServerInternalException() {
        super("server internal error");
    }

    public ServerInternalException(String message) {
        super(message);
    }
}
