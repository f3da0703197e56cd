package com.solnorix.phantom.library.pm;

/** A plugin's dynamically loaded dex could not be copied into place. */
public class CopyDynamicDexException extends Exception {
    public CopyDynamicDexException(String message, Throwable cause) {
        super(message, cause);
    }
}
