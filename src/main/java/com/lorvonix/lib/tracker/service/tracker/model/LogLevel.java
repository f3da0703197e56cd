/*
 * Severity of a log event; MBTracker.log sends its name as "log_level".
 */
package com.lorvonix.lib.tracker.service.tracker.model;

public enum LogLevel {
    DEBUG, INFO, WARNING, ERROR
}
