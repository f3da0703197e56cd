package com.solnorix.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The form in which {@link DeviceUtils} keeps the device fingerprint in its file on storage:
 * encode writes it, decode reads it back.
 */
public final class DeviceIdCyptoUtil {

    private static final int FLAGS = Base64.NO_WRAP;

    private DeviceIdCyptoUtil() {
    }

    public static String encode(String fingerprint) {
        return Base64.encodeToString(fingerprint.getBytes(StandardCharsets.UTF_8), FLAGS);
    }

    /**
     * @throws IllegalArgumentException when the text is not in the encoded form, such as a plain id
     *                                  with its dashes (the caller then keeps the text as read)
     */
    public static String decode(String encoded) {
        byte[] bytes = Base64.decode(encoded, FLAGS);
        // The decoder skips characters outside its alphabet, so only text that encodes back the
        // same was written by encode.
        if (!Base64.encodeToString(bytes, FLAGS).equals(encoded)) {
            throw new IllegalArgumentException("not an encoded device id");
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
