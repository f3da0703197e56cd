/*
 * Wraps a string for transport and unwraps it again. encryptBytes gzips the UTF-8 text, encrypts
 * it with DESUtils under token, prefixes the 8-byte misarelToken.signature and the 8-byte
 * sessionId, then passes the whole buffer through CryptoTool AES with encryptKey. decrypt undoes
 * each layer with decryptKey, skips past the signature and rejects a session that differs from
 * sessionId, then DES-decrypts and gunzips. The hex methods only add or remove a hex text layer
 * over the byte methods. A failure in the AES decryption step, or anywhere during encryption,
 * calls SecondKeyRollbackStrategy.tryRollback before surfacing as DecryptException or
 * EncryptException.
 */
package app.crypto2;

import com.misarel.CryptoTool;
import com.solnorix.encrypt.DESUtils;
import com.solnorix.encrypt.SecondKeyRollbackStrategy;
import com.solnorix.http2.crypto.Crypto;
import com.solnorix.http2.exception.DecryptException;
import com.solnorix.http2.exception.EncryptException;
import com.solnorix.utils.GZipUtils;
import com.solnorix.utils.LogUtil;
import com.solnorix.utils.base.thirdparty.Preconditions;
import com.solnorix.utils.encrypt.thirdpart.DecoderException;
import com.solnorix.utils.encrypt.thirdpart.Hex;

import app.crypto3.CryptoKeyInfo;

import io.reactivex.annotations.NonNull;

import java.nio.ByteBuffer;

/**
 * 对象需要安全拆包为：
 * 前8位为client_sign
 * 中间8位为session
 * 剩余的部分为DES加密的数据
 */
public class MisarelCrypto implements Crypto {
    public static final String CHARSET = "UTF-8";

    public static final String SEPARATOR = "|";

    public final long sessionId;
    public final String token;
    public final CryptoKeyInfo misarelToken;

    public MisarelCrypto(long sessionId,
                         @NonNull String token,
                         @NonNull CryptoKeyInfo misarelToken) {
        this.sessionId = sessionId;
        this.token = Preconditions.checkNotNull(token, "Token can't be null");
        this.misarelToken = Preconditions.checkNotNull(misarelToken, "Misarel-token can't be null");
    }


    /**
     * 解密Bytes
     */
    @Override
    public String decrypt(byte[] decrypted) throws DecryptException {
        try {
            byte[] decryptedBytes;
            // The inner try limits the rollback to the AES step; a later session mismatch or
            // DES/gzip error only becomes a DecryptException.
            try {
                // 1,BANGCLE解密
                decryptedBytes = CryptoTool.aesDecryptByteArr(decrypted, misarelToken.decryptKey, null);
                // A null result is turned into an exception so it takes the same rollback path as
                // a thrown error.
                if(decryptedBytes == null){
                    throw new Exception("misarel-aes decrypt fail");
                }
            } catch (Exception anyException) {
                SecondKeyRollbackStrategy.getInstance().tryRollback(2);
                throw anyException;
            }

            // ByteBuffer reads big-endian, which matches putLong in encryptBytes. Fewer than 16
            // bytes after AES makes get throw BufferUnderflowException, which is reported as
            // DecryptException.
            ByteBuffer byteBuffer = ByteBuffer.wrap(decryptedBytes);
            byte[] sigBytes = new byte[8];
            byteBuffer.get(sigBytes, 0, sigBytes.length);
            // The signature long is read to move past the first 8 bytes and is then logged.
            long sig =  ByteBuffer.wrap(sigBytes).getLong();
            LogUtil.d("WLMisarelCrypto","misarel key-->"+sig);

            // 2,验证会话
            byte[] sessionIdBytes = new byte[8];
            byteBuffer.get(sessionIdBytes, 0, sessionIdBytes.length);
            long session = ByteBuffer.wrap(sessionIdBytes).getLong();
            if (session != sessionId) {
                throw new Exception("Not matched session ID !");
            }

            // 3,DES请求体解密
            byte[] dataBytes = new byte[decryptedBytes.length - byteBuffer.position()];
            byteBuffer.get(dataBytes, 0, dataBytes.length);

            return GZipUtils.uncompressToString(DESUtils.decryptBytes(dataBytes, token), CHARSET);
        } catch (Exception anyException) {
            throw new DecryptException(anyException);
        }
    }

    @Override
    public String decryptString(String encrypted) throws DecryptException {
        try {
            // A DecoderException from decodeHex, for example on odd-length input, is rewrapped as
            // DecryptException.
            return decrypt(Hex.decodeHex(encrypted.toCharArray()));
        } catch (DecoderException decodeException) {
            throw new DecryptException(decodeException);
        }
    }

    @Override
    public String encryptString(String plainText) throws EncryptException {
        // The hex text is twice as long as the encrypted byte array.
        return Hex.encodeHexString(encryptBytes(plainText));
    }

    @Override
    public byte[] encryptBytes(String plainString) throws EncryptException {
        try {
            byte[] encryptedPlain;
            try {

                // 1,请求体加密
                encryptedPlain = DESUtils.encryptBytes(
                        GZipUtils.compressToByte(plainString, CHARSET),
                        token
                );

                // 2,添加会话
                ByteBuffer byteBuffer = ByteBuffer.allocate(encryptedPlain.length + 8 + 8);
                byteBuffer.putLong(misarelToken.signature).putLong(sessionId).put(encryptedPlain);

                // 3,bangcle加密
                byte[] misarel_bytes =  CryptoTool.aesEncryptByteArr(byteBuffer.array(), misarelToken.encryptKey, null);
                if(misarel_bytes == null){
                    throw new Exception("misarel-aes encrypt fail");
                }
                return misarel_bytes;
            } catch (Exception anyException) {
                SecondKeyRollbackStrategy.getInstance().tryRollback(1);
                throw anyException;
            }
        } catch (Exception anyException) {
            throw new EncryptException(anyException);
        }
    }
}
