package com.solnorix.posmanager.printer;

/**
 * What a printer reports after printing.
 */
public enum PrintResult {
    SUCCESS,
    FAILED,
    ERR_NO_PAPER,
    ERR_OVERHEATED,
    ERR_LOW_VOLTAGE
}
