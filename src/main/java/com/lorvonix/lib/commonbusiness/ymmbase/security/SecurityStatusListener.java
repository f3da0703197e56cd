/*
 * Hears the statuses SecurityCenter.notifyStatus passes on, after any credentials are dropped.
 */
package com.lorvonix.lib.commonbusiness.ymmbase.security;

public interface SecurityStatusListener {
    void onStatus(SecurityConstants.Status status);
}
