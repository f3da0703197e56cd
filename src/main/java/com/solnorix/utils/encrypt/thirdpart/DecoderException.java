package com.solnorix.utils.encrypt.thirdpart;

public class DecoderException extends Exception {
    public DecoderException(String message) {
        super(message);
    }
}
