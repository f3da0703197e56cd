/*
 * Lists three report detail levels: BASIC, ABUNDANT and FULL.
 */
package com.lorvonix.lib.crashhandler;

public enum ReportFormPolicy {
    BASIC,
    ABUNDANT,
    FULL
}
