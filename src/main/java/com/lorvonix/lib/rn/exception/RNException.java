package com.lorvonix.lib.rn.exception;

/**
 * An RN bundle that can't be found or loaded.
 */
public class RNException extends Exception {
    public RNException(String message) {
        super(message);
    }
}
