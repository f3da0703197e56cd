package com.solnorix.posmanager.exception;

/** The printer could not be set up or could not print. */
public class PrinterException extends Exception {
    public PrinterException(String message) {
        super(message);
    }

    public PrinterException(String message, Throwable cause) {
        super(message, cause);
    }
}
