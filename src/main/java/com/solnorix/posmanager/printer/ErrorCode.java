package com.solnorix.posmanager.printer;

/**
 * Outcome of a POS print job.
 */
public enum ErrorCode {
    CODE_SUCCESS,
    ERROR_INIT,
    ERROR_NO_CONTENT,
    ERROR_NO_PAPER,
    ERROR_USER_CANCEL,
    ERROR_UNKNOWN
}
