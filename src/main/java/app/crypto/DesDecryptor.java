/*
 * Decryption contract for byte arrays and strings under a string key. INSTANCE passes both calls
 * straight to the library's DESUtils and lets its exceptions propagate.
 */
package app.crypto;

import com.solnorix.encrypt.DESUtils;

public interface DesDecryptor {

    byte[] decryptBytes(byte[] cipher, String key) throws Exception;

    String decryptString(String cipher, String key) throws Exception;

    /**
     * Shared implementation with no fields, usable wherever a DesDecryptor is expected.
     */
    DesDecryptor INSTANCE = new DesDecryptor() {
        @Override
        public byte[] decryptBytes(byte[] cipher, String key) throws Exception {
            return DESUtils.decryptBytes(cipher, key);
        }

        @Override
        public String decryptString(String cipher, String key) throws Exception {
            return DESUtils.decrypt(cipher, key);
        }
    };
}
