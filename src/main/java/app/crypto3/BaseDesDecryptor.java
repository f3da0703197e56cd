/*
 * Base for session-aware decryptors that undo the matching encryptor's framing. An AES layer keyed
 * by keyInfo.decryptKey wraps an 8-byte key signature, an 8-byte session id and a DES ciphertext
 * of gzipped UTF-8 text. The embedded session id picks the DES key: -1 selects the subclass's
 * stored no-session token, and any other id selects the live token from SessionHolder. Subclasses
 * supply loadSessionToken and getCipherKey, each tied to one config set in DesKeyInfoManager.
 */
package app.crypto3;

import androidx.annotation.NonNull;

import app.crypto.SessionDecryptor;
import app.crypto.SessionSource;

import com.misarel.CryptoTool;
import com.solnorix.encrypt.DESUtils;
import com.solnorix.encrypt.SecondKeyRollbackStrategy;
import com.solnorix.utils.GZipUtils;
import com.solnorix.utils.LogUtil;

import java.nio.ByteBuffer;

public abstract class BaseDesDecryptor extends SessionDecryptor {
    /**
     * Key pair and signature for the outer AES layer. It is dereferenced without a null check, so
     * setKeyInfo must run before decryptWithSession.
     */
    public CryptoKeyInfo keyInfo;

    @Override
    public byte[] decryptBytes(byte[] bytes, String cipherKey) throws Exception {
        return DESUtils.decryptBytes(bytes, cipherKey);
    }

    @Override
    public String decryptString(String ciphertext, String cipherKey) throws Exception {
        return DESUtils.decrypt(ciphertext, cipherKey);
    }

    @Override
    public long getSessionId() {
        SessionSource session = SessionHolder.getSession();
        if (session == null) {
            return -1;
        }
        // Ids of zero or below are reported as -1, the same value decryptWithSession treats as no
        // session.
        return session.getSessionId() <= 0 ? -1 : session.getSessionId();
    }

    @Override
    public String getSessionToken() {
        SessionSource session = SessionHolder.getSession();
        // With no session an empty token is returned rather than null.
        return session == null ? "" : session.getSessionToken();
    }

    @Override
    public String decryptWithSession(byte[] bytes, long sessionId, String cipherKey) throws Exception {
        byte[] encryptedBizBytes;
        try {
            encryptedBizBytes = CryptoTool.aesDecryptByteArr(bytes, keyInfo.decryptKey, null);
            if (encryptedBizBytes == null) {
                throw new Exception("misarel-aes decrypt fail");
            }
        } catch (Exception e) {
            // The null-result exception is thrown inside the try, so both a null result and a
            // thrown exception reach this catch. Either way the rollback runs exactly once with
            // code 2 before the exception is rethrown.
            SecondKeyRollbackStrategy.getInstance().tryRollback(2);
            throw e;
        }

        ByteBuffer byteBuffer = ByteBuffer.wrap(encryptedBizBytes);

        /**
         * get longs from the decrypted byte array
         */
        byte[] cryptoKeyBytes = new byte[8];//signature of CryptoKeyInfo
        // Each read advances the buffer position, so the signature and then the id must be
        // consumed in this order for the payload offset to be right.
        byteBuffer.get(cryptoKeyBytes, 0, cryptoKeyBytes.length);
        ByteBuffer cryptoKeyBytesWrap = ByteBuffer.wrap(cryptoKeyBytes);
        LogUtil.d("BaseDESDecryptor", "key-->" + cryptoKeyBytesWrap.getLong());//signature of cryptokeyInfo

        byte[] bytesOfSessionId = new byte[8];
        byteBuffer.get(bytesOfSessionId, 0, bytesOfSessionId.length);//byte of sessionId
        ByteBuffer wrappedId = ByteBuffer.wrap(bytesOfSessionId);
        long id = wrappedId.getLong();
        LogUtil.d("BaseDESDecryptor", "id-->" + id);//sessionId

        // An id of -1 means the sender had no session, so the no-session token from config becomes
        // the DES key; any other id uses the current session's token.
        String finalSessionToken = id == -1 ? loadSessionToken() : getSessionToken();
        // Everything after the 16 header bytes is the DES payload; for a 56-byte AES plaintext the
        // position is 16 and 40 bytes remain.
        byte[] compressedBizBytes = new byte[encryptedBizBytes.length - byteBuffer.position()];
        byteBuffer.get(compressedBizBytes, 0, compressedBizBytes.length);
        return GZipUtils.uncompressToString(decryptBytes(compressedBizBytes, finalSessionToken), "UTF-8");
    }

    @Override
    public String decryptStringWithSession(String base64String, long sessionId, String cipherKey)
            throws Exception {
        // Mirrors encryptStringWithSession: the outer DES layer under getCipherKey yields
        // "innerCiphertext|sessionId", and the pipe is escaped because split takes a regex.
        String splitString = decryptString(base64String, getCipherKey());
        String[] multiString = splitString.split("\\|");
        long id = -1;
        try {
            // A non-numeric id leaves -1 and so selects the no-session token. A string with no
            // pipe makes index 1 throw ArrayIndexOutOfBoundsException, which is not caught.
            id = Long.valueOf(multiString[1]);
        } catch (NumberFormatException e) {

        }
        String sessionToken = id == -1 ? loadSessionToken() : getSessionToken();
        return decryptString(multiString[0], sessionToken);
    }

    public void setKeyInfo(@NonNull CryptoKeyInfo keyInfo) {
        // A null argument falls back to the key info KeyInfoManager currently holds.
        this.keyInfo = keyInfo == null ? KeyInfoManager.getInstance().getKeyInfo() : keyInfo;
    }
}
