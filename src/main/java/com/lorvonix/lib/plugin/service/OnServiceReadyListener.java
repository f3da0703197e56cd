package com.lorvonix.lib.plugin.service;

/** Gets a plugin's service once its plugin is loaded (null when it could not be). */
public interface OnServiceReadyListener<SERVICE> {
    void onServiceReady(SERVICE service);
}
