/*
 * Digests the string once and writes each of the 16 digest bytes as two hex digits, giving a
 * 32-character result.
 */
package com.sytenix.janussdk.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Lower-case hex MD5 of a string's UTF-8 bytes. */
public class SdkMd5Utils {
    public static String md5Encode(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(d.length * 2);
            for (byte b : d) {
                // The mask gives 0..255 so that %02x prints two digits, for example 0x0a as 0a.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
