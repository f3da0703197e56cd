/*
 * Methods cover set-up (init, setOptions), listener registration, and starting and stopping the
 * locating.
 */
package com.lorvonix.lib.location.service;

/** One location SDK client. */
public interface ILocationClient {
    void init();

    void setOptions(LocationOptions options);

    void start();

    void stop();

    void registerLocationListener(OnLocationResultListener listener);

    void unregisterLocationListener(OnLocationResultListener listener);
}
