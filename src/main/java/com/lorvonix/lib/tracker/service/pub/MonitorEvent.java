package com.lorvonix.lib.tracker.service.pub;

/** The level of a monitor event. */
public enum MonitorEvent {
    INFO, WARNING, ERROR
}
