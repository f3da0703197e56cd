/*
 * Symmetric DES helpers (ECB mode, PKCS5 padding) that turn cipher output into text through
 * ByteCodec, plus a two-layer session envelope. encryptWithSession encrypts the payload with the
 * caller's key, appends "|" and the session number, then encrypts that string again with the
 * static sKey. decryptWithSession peels the layers in reverse order and rejects a session
 * mismatch. The static initializer loads the native library behind getKey and getKeys.
 */
package com.solnorix.encrypt;

import android.content.Context;

import nativeloader.NativeLibraryLoader;

import crash.CrashReporter;

import crypto.ByteCodec;
import crypto.KeyBundle;

import com.solnorix.utils.AppContext;
import com.solnorix.utils.LogUtil;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class DESUtils {

    /**
     * Outer key for both session methods; it must be assigned a ByteCodec-encoded key before
     * either is called.
     */
    public static String sKey = "";

    public static final String TRANSFORMATION = "DES/ECB/PKCS5Padding";
    public static final String ALGORITHM = "DES";
    public static final String CHARSET_NAME = "UTF-8";
    public static final String SEPARATOR = "|";

    static {
        try {
            System.loadLibrary("wlqq_security");
        } catch (Throwable throwable) {
            // 系统加载失败时改用备用加载器
            NativeLibraryLoader
                    .withLogger(
                            new NativeLibraryLoader.LoadLogger() {
                                @Override
                                public void log(String message) {
                                    LogUtil.d("so_loader", message);

                                }
                            })
                    .load(AppContext.getContext(), "wlqq_security");
            // Reached only after the fallback load call returns, and it reports the first loading
            // failure.
            CrashReporter.report(throwable);
        }
    }

    public static native String getKey(Context context);

    public static native KeyBundle getKeys(Context context);

    public static String decryptWithSession(String input, long session, String key) throws Exception {

        String data = decrypt(input, sKey);
        // split takes a regex, so the bar is escaped; a text without a separator throws
        // ArrayIndexOutOfBoundsException at array[1], and a non-numeric session throws
        // NumberFormatException.
        String[] array = data.split("\\|");
        long sid = Long.valueOf(array[1]);

        if (sid != session) {
            throw new Exception("Not matched session ID !");
        }

        return decrypt(array[0], key);
    }

    public static String decrypt(String input, String key) throws Exception {
        byte[] keyBytes = ByteCodec.decode(key);
        // DES uses an 8-byte key; Cipher.init throws InvalidKeyException if the decoded key is
        // shorter.
        SecretKeySpec skeySpec = new SecretKeySpec(keyBytes, ALGORITHM);

        byte[] values = ByteCodec.decode(input);

        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        // doFinal strips the PKCS5 padding; input whose length is not a multiple of 8 bytes fails
        // here.
        byte[] outbytes = cipher.doFinal(values);
        return new String(outbytes, CHARSET_NAME);
    }

    public static byte[] decryptBytes(byte[] input, String key) throws Exception {
        byte[] keyBytes = ByteCodec.decode(key);
        SecretKeySpec skeySpec = new SecretKeySpec(keyBytes, ALGORITHM);

        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        return cipher.doFinal(input);
    }

    public static String encryptWithSession(String input, long session, String key) throws Exception {

        String encrypt = encrypt(input, key);

        StringBuilder builder = new StringBuilder();
        builder.append(encrypt).append(SEPARATOR).append(String.valueOf(session));

        return encrypt(builder.toString(), sKey);
    }

    public static String encrypt(String input, String key) throws Exception {
        byte[] keyBytes = ByteCodec.decode(key);
        SecretKeySpec skeySpec = new SecretKeySpec(keyBytes, ALGORITHM);

        byte[] bytes = input.getBytes(CHARSET_NAME);

        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        // Output is padded up to a multiple of 8 bytes: 5 input bytes give 8, and exactly 8 give
        // 16, because a full padding block is added.
        byte[] outbytes = cipher.doFinal(bytes);
        return ByteCodec.encode(outbytes);
    }

    public static byte[] encryptBytes(byte[] input, String key) throws Exception {
        byte[] keyBytes = ByteCodec.decode(key);
        SecretKeySpec skeySpec = new SecretKeySpec(keyBytes, ALGORITHM);

        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        return cipher.doFinal(input);
    }
}
