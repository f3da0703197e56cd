/*
 * Base for session-aware encryptors that produce the framed form BaseDesDecryptor reads back. Text
 * is gzipped, DES-encrypted under the given cipher key and prefixed with the key signature and the
 * session id. The whole buffer is then AES-encrypted with keyInfo.encryptKey. String mode instead
 * nests two DES layers around a "ciphertext|sessionId" string. Subclasses choose the config set
 * through getCipherKey and the other hooks.
 */
package app.crypto3;

import androidx.annotation.NonNull;

import app.crypto.SessionEncryptor;
import app.crypto.SessionSource;

import com.misarel.CryptoTool;
import com.solnorix.encrypt.DESUtils;
import com.solnorix.encrypt.SecondKeyRollbackStrategy;
import com.solnorix.utils.GZipUtils;

import java.nio.ByteBuffer;

public abstract class BaseDesEncryptor extends SessionEncryptor {
    /**
     * Must be set through setKeyInfo before encryptWithSession, which reads its signature and
     * encryptKey without a null check.
     */
    public CryptoKeyInfo keyInfo;

    @Override
    public byte[] encryptBytes(byte[] bytes, String cipherKey) throws Exception {
        return DESUtils.encryptBytes(bytes, cipherKey);
    }

    @Override
    public String encryptString(String original, String cipherKey) throws Exception {
        return DESUtils.encrypt(original, cipherKey);
    }

    @Override
    public long getSessionId() {
        SessionSource session = SessionHolder.getSession();
        if (session == null) {
            return -1;
        }
        return session.getSessionId() <= 0 ? -1 : session.getSessionId();
    }

    @Override
    public String getSessionToken() {
        SessionSource session = SessionHolder.getSession();
        return session == null ? "" : session.getSessionToken();
    }

    @Override
    public byte[] encryptWithSession(String base64String, long sessionId, String cipherKey) throws Exception {
        byte[] compressedBizBytes = GZipUtils.compressToByte(base64String, "UTF-8");
        byte[] encryptedBizBytes = DESUtils.encryptBytes(compressedBizBytes, cipherKey);
        // Two 8-byte longs plus the payload: a 40-byte DES output gives a 56-byte buffer, and
        // ByteBuffer writes the longs big-endian.
        ByteBuffer byteBuffer = ByteBuffer.allocate(Long.SIZE / 8 + Long.SIZE / 8 + encryptedBizBytes.length);
        byteBuffer.putLong(keyInfo.signature); // signature of CryptoKeyInfo
        byteBuffer.putLong(sessionId); // sessionId in plain text
        byteBuffer.put(encryptedBizBytes);
        byte[] finalBytes;
        try {
            finalBytes = CryptoTool.aesEncryptByteArr(byteBuffer.array(), keyInfo.encryptKey, null);
        } catch (Exception e) {
            SecondKeyRollbackStrategy.getInstance().tryRollback(1);
            throw e;
        }
        if (finalBytes == null) {
            // The null result is checked outside the try, so rollback code 1 still runs exactly
            // once on either failure path.
            SecondKeyRollbackStrategy.getInstance().tryRollback(1);
            throw new Exception("misarel-aes encrypt fail");
        }
        return finalBytes;
    }

    @Override
    public String encryptStringWithSession(String base64String, long sessionId, String cipherKey) throws Exception {
        // The inner layer uses the caller's key and the outer layer uses getCipherKey. A sessionId
        // of -1 yields "...|-1", which the decryptor maps to the no-session token.
        String encryptStr = this.encryptString(base64String, cipherKey)
                .concat("|")
                .concat(String.valueOf(sessionId));
        return this.encryptString(encryptStr, getCipherKey());
    }

    public void setKeyInfo(@NonNull CryptoKeyInfo keyInfo) {
        // Null falls back to KeyInfoManager's current key info.
        this.keyInfo = keyInfo == null ? KeyInfoManager.getInstance().getKeyInfo() : keyInfo;
    }
}
