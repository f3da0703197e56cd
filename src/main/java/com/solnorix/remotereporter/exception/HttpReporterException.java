package com.solnorix.remotereporter.exception;

/** Carries a failed network call's details into the remote error report. */
public class HttpReporterException extends Exception {
    public HttpReporterException(String message) {
        super(message);
    }
}
