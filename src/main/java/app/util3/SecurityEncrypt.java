/*
 * Groups key, salt and cipher helpers around KeyUtils, CipherUtils and AppConfig. getKeySeed runs
 * an XOR combination through KeyUtils.deriveKey with AppConfig's salt; getSaltBytes draws random
 * salt; encrypt and decrypt pass AppConfig's secret and a caller key to CipherUtils. Caught
 * failures are logged and turned into fallback values instead of being thrown.
 */
package app.util3;

import android.annotation.SuppressLint;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import codec.ByteConverter;
import config.AppConfig;
import crypto.CipherUtils;
import crypto.KeyUtils;
import log.Log2;

public final class SecurityEncrypt {
    /**
     * The instance is created when the class loads; the field is not final, so getInstance returns
     * whatever is assigned at the time of the call.
     */
    public static SecurityEncrypt INSTANCE = new SecurityEncrypt();

    public static SecurityEncrypt getInstance() {
        return INSTANCE;
    }

    // XORs the shorter byte array into the longer one; the longer one's tail is copied as is
    public static String xor(String p1, String p2) throws UnsupportedEncodingException {
        byte[] bs1 = p1.getBytes("UTF-8");
        byte[] bs2 = p2.getBytes("UTF-8");

        // After the swap bs1 is the longer array; with equal lengths nothing moves and every byte
        // is XORed. For "ab" and "a", result is 0x00 then 0x62.
        if (bs1.length < bs2.length) {
            byte[] tmpArray = bs1;
            bs1 = bs2;
            bs2 = tmpArray;
        }
        byte[] result = new byte[bs1.length];

        int i = 0;
        for (; i < bs2.length; ++i) {
            result[i] = (byte)(bs1[i] ^ bs2[i]);
        }
        for (; i < bs1.length; ++i) {
            result[i] = bs1[i];
        }
        return new String(result, "UTF-8");
    }

    @SuppressLint("TrulyRandom")
    public static String generateKey() {
        return KeyUtils.generateKey();
    }

    // 盐
    public static byte[] getSaltBytes() {
        byte[] bytes;
        try {
            // if the algorithm is unavailable, fall back to KeyUtils' salt
            SecureRandom rand = SecureRandom.getInstance("");
            // Each successful call draws 8 fresh random bytes.
            bytes = new byte[8];
            rand.nextBytes(bytes);
        } catch (NoSuchAlgorithmException e) {
            Log2.w("SecurityEncrypt", "getSaltByte NoSuchAlgorithmException ");
            return KeyUtils.defaultSalt();
        }
        return bytes;
    }

    public static byte[] getKeyBytes() {
        return KeyUtils.getKeyBytes();
    }

    public static byte[] getKeySeedBytes() {
        try {
            return getKeySeed().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log2.e("SecurityEncrypt", "getKeySeedBytes error:" + e.toString());
            // Callers must handle null here, unlike getKeySeed, which falls back to an empty
            // string.
            return null;
        }
    }

    public static String getKeySeed() {
        String key = "";

        try {
            key = xor(xor("", ""), "");

            // The seed depends on AppConfig's salt, so changing that salt changes the seed.
            byte[] salt = ByteConverter.toBytes(AppConfig.getInstance().getSalt());
            byte[] keyBytes = KeyUtils.deriveKey(key.toCharArray(), salt);
            // The derived bytes are decoded as UTF-8 text, and getKeySeedBytes encodes them again.
            key = new String(keyBytes, "UTF-8");
            return key;
        } catch (NoSuchAlgorithmException e) {
            Log2.w("SecurityEncrypt", "getKeySeed NoSuchAlgorithmException ");
        } catch (InvalidKeySpecException e1) {
            Log2.w("SecurityEncrypt", "getKeySeed InvalidKeySpecException ");
        } catch (UnsupportedEncodingException e1) {
            Log2.w("SecurityEncrypt", "getKeySeed UnsupportedEncodingException ");
        }

        return "";
    }

    public String encrypt(String dst, String key) {
        String encryptText = "";
        try {
            encryptText = CipherUtils.encrypt(dst, AppConfig.getInstance().getSecret().getBytes("UTF-8"), ByteConverter.toBytes(key));
        } catch (Exception e) {
            Log2.e("SecurityEncrypt", "encrypt failed.");
        }
        return encryptText;
    }

    public String decrypt(String content, String key) {
        String decryptText = content;
        try {
            decryptText = CipherUtils.decrypt(content, AppConfig.getInstance().getSecret().getBytes("UTF-8"), ByteConverter.toBytes(key));
        } catch (Exception e) {
            Log2.e("SecurityEncrypt", "decrypt failed.");
        }

        return decryptText;
    }
}
