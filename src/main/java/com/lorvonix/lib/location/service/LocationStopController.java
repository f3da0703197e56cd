/*
 * Handle returned by the continuous-locate calls; its stop call ends that locating.
 */
package com.lorvonix.lib.location.service;

public interface LocationStopController {
    void stop();
}
