package com.solnorix.posmanager.exception;

/** The print queue was found in a state it should not be in. */
public class PrintQueueException extends Exception {
    public PrintQueueException(String message) {
        super(message);
    }
}
