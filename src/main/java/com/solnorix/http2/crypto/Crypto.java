package com.solnorix.http2.crypto;

import com.solnorix.http2.exception.DecryptException;
import com.solnorix.http2.exception.EncryptException;

/**
 * Encrypts request bodies and decrypts response bodies of the secure API channel.
 */
public interface Crypto {

    String decrypt(byte[] encrypted) throws DecryptException;

    String decryptString(String encrypted) throws DecryptException;

    String encryptString(String plainText) throws EncryptException;

    byte[] encryptBytes(String plainText) throws EncryptException;

    /** The request converters' name for {@link #encryptString}. */
    default String encryptToString(String plainText) throws EncryptException {
        return encryptString(plainText);
    }

    /** The request converters' name for {@link #encryptBytes}. */
    default byte[] encryptToBytes(String plainText) throws EncryptException {
        return encryptBytes(plainText);
    }

    /** The response converter's name for {@link #decrypt}. */
    default String decryptBytes(byte[] encrypted) throws DecryptException {
        return decrypt(encrypted);
    }
}
