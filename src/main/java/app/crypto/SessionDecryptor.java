/*
 * Abstract decryptor that combines session lookup with DES decryption, adding session-keyed
 * decrypt methods and a cipher key that subclasses supply.
 */
package app.crypto;

public abstract class SessionDecryptor extends SessionBase implements DesDecryptor {

    public abstract String decryptWithSession(byte[] cipher, long sessionId, String sessionToken) throws Exception;

    public abstract String decryptStringWithSession(String cipher, long sessionId, String sessionToken) throws Exception;

    public abstract String getCipherKey();
}
