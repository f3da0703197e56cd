package com.solnorix.http.bean;

/**
 * An HTTP proxy that requests go through: host and port.
 */
public class HttpHostProxy {
    public final String host;
    public final int port;

    public HttpHostProxy(String host, int port) {
        this.host = host;
        this.port = port;
    }
}
