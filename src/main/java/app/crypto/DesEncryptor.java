/*
 * Encryption contract for byte arrays and strings under a string key. INSTANCE passes both calls
 * straight to the library's DESUtils and lets its exceptions propagate.
 */
package app.crypto;

import com.solnorix.encrypt.DESUtils;

public interface DesEncryptor {

    byte[] encryptBytes(byte[] cipher, String key) throws Exception;

    String encryptString(String cipher, String key) throws Exception;

    /**
     * Shared implementation with no fields, usable wherever a DesEncryptor is expected.
     */
    DesEncryptor INSTANCE = new DesEncryptor() {
        @Override
        public byte[] encryptBytes(byte[] cipher, String key) throws Exception {
            return DESUtils.encryptBytes(cipher, key);
        }

        @Override
        public String encryptString(String cipher, String key) throws Exception {
            return DESUtils.encrypt(cipher, key);
        }
    };
}
