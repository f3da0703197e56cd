/*
 * Callback that gets each LocationInfo for a request, whether it succeeded or failed.
 */
package com.lorvonix.lib.location.service;

public interface OnLocationResultListener {
    void onGetLocationResult(LocationInfo locationInfo);
}
