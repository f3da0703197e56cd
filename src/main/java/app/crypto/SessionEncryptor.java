/*
 * Abstract encryptor that combines session lookup with DES encryption, adding session-keyed
 * encrypt methods and a cipher key that subclasses supply.
 */
package app.crypto;

public abstract class SessionEncryptor extends SessionBase implements DesEncryptor {

    public abstract byte[] encryptWithSession(String cipher, long sessionId, String sessionToken) throws Exception;

    public abstract String encryptStringWithSession(String cipher, long sessionId, String sessionToken) throws Exception;

    public abstract String getCipherKey();
}
