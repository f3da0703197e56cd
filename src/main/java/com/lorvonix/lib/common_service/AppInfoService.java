package com.lorvonix.lib.common_service;

/** Facts about the host app that libraries ask for. */
public interface AppInfoService {
    /** Which client this is (for example driver, shipper, employee). */
    int getAppClientType();
}
