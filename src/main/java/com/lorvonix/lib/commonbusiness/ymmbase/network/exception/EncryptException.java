package com.lorvonix.lib.commonbusiness.ymmbase.network.exception;

import java.io.IOException;

/** Encryption or decryption of a request/response body failed; code tells the step. */
public class EncryptException extends IOException {
    private final int code;

    public EncryptException(int code) {
        super("encrypt error " + code);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
