// Stand-in for the Tencent X5 SslError: carries the platform's android.net.http.SslError of the failed load.
package com.tencent.smtt.export.external.interfaces;

public class SslError {

    private final android.net.http.SslError error;

    public SslError(android.net.http.SslError error) {
        this.error = error;
    }
}
