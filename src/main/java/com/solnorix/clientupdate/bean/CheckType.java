package com.solnorix.clientupdate.bean;

/**
 * Outcome of an update check.
 */
public enum CheckType {
    /** A newer version is offered. */
    UPDATE,
    /** The app is up to date. */
    NO_UPDATE,
    /** The check failed. */
    ERROR
}
