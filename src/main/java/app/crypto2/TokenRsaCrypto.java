/*
 * Offers two wire formats over one two-layer scheme, with encryptor and decryptor supplying both
 * layers: the inner one keyed by token and the outer one by publicKey. The byte path gzips the
 * UTF-8 text, encrypts it with token, prefixes the 8-byte sessionId and encrypts the whole buffer
 * with publicKey. decrypt peels off the outer layer, rejects a differing session, then decrypts
 * with token and gunzips. The string path skips gzip and carries the session as text after a "|"
 * separator instead of as a binary prefix. Any failure becomes a DecryptException or
 * EncryptException.
 */
package app.crypto2;

import app.crypto.DesDecryptor;
import app.crypto.DesEncryptor;

import com.solnorix.http2.crypto.Crypto;
import com.solnorix.http2.exception.DecryptException;
import com.solnorix.http2.exception.EncryptException;
import com.solnorix.utils.GZipUtils;
import com.solnorix.utils.base.thirdparty.Preconditions;

import io.reactivex.annotations.NonNull;

import java.nio.ByteBuffer;

/**
 * 对象需要安全拆包为：
 * 前8位为session
 * 剩余的部分为DES加密的数据
 */
public class TokenRsaCrypto implements Crypto {
    public static final String CHARSET = "UTF-8";

    public static final String SEPARATOR = "|";

    public final long sessionId;
    public final String token;
    public final String publicKey;
    public final DesEncryptor encryptor;

    public final DesDecryptor decryptor;

    public TokenRsaCrypto(
            @NonNull DesEncryptor encryptor,
            @NonNull DesDecryptor decryptor,
            long sessionId,
            @NonNull String token,
            @NonNull String publicKey) {
        this.sessionId = sessionId;
        this.token = Preconditions.checkNotNull(token, "Token can't be null");
        this.encryptor = Preconditions.checkNotNull(encryptor, "Encrytor can't be null");
        this.decryptor = Preconditions.checkNotNull(decryptor, "Decryptor can't be null");
        this.publicKey = Preconditions.checkNotNull(publicKey, "PublicKey can't be null");
    }


    /**
     * 解密Bytes
     */
    @Override
    public String decrypt(byte[] decrypted) throws DecryptException {
        try {
            // 1,RSA解密
            byte[] decryptedRsa = decryptor.decryptBytes(decrypted, publicKey);

            ByteBuffer byteBuffer = ByteBuffer.wrap(decryptedRsa);

            // 2,验证会话
            byte[] sessionIdBytes = new byte[8];
            byteBuffer.get(sessionIdBytes, 0, sessionIdBytes.length);
            long session = ByteBuffer.wrap(sessionIdBytes).getLong();
            if (session != sessionId) {
                throw new Exception("Not matched session ID !");
            }

            // 3,DES请求体解密
            byte[] dataBytes = new byte[decryptedRsa.length - byteBuffer.position()];
            byteBuffer.get(dataBytes, 0, dataBytes.length);

            return GZipUtils.uncompressToString(decryptor.decryptBytes(dataBytes, token), CHARSET);
        } catch (Exception anyException) {
            throw new DecryptException(anyException);
        }
    }

    /**
     * 解密字符串
     */
    @Override
    public String decryptString(String encrypted) throws DecryptException {
        try {

            // 1,RSA解密，拆包获取会话ID
            String decryptedRsa = decryptor.decryptString(encrypted, publicKey);
            // split takes a regular expression, so the bar is escaped; an unescaped "|" would
            // split between every character.
            String[] split = decryptedRsa.split("\\" + SEPARATOR);
            // Session text that is not a number leaves -1 for the comparison below.
            long authDeviceFingerPrint = -1;
            try {
                // Text with no separator has no split[1]; the ArrayIndexOutOfBoundsException is
                // caught below and becomes a DecryptException.
                authDeviceFingerPrint = Long.valueOf(split[1]);
            } catch (NumberFormatException e) {
            }
            // 2,验证会话ID
            if (authDeviceFingerPrint != sessionId) {
                throw new Exception("Not matched session ID !");
            }

            // 3,DES请求体解密
            String dataString = split[0];

           // Unlike decrypt, nothing is gunzipped here, because the string path never compresses.
           return decryptor.decryptString(dataString, token);
        } catch (Exception anyException) {
            throw new DecryptException(anyException);
        }
    }

    /**
     * 加密字符串
     */
    @Override
    public String encryptString(String toEncrypt) throws EncryptException {
        // Example: sessionId 42 and an inner result of "ab12" give "ab12|42", which is then
        // encrypted with publicKey.
        try {

            // 1,请求体加密
            String encryptedString =
                    encryptor.encryptString(toEncrypt, token)
                    .concat(SEPARATOR).concat(String.valueOf(sessionId));
            // 完成后,这里的返回值为 DES(content)+"|"+sessionId

            // 2,RSA加密
            return encryptor.encryptString(encryptedString,publicKey);
        } catch (Exception anyException) {

            throw new EncryptException(anyException);
        }
    }

    /**
     * 加密byte数组
     */
    @Override
    public byte[] encryptBytes(String plainString) throws EncryptException {
        try {
            // 1,请求预处理
            byte[] plain = GZipUtils.compressToByte(plainString, CHARSET);

            // 2,请求体加密
            byte[] encryptedPlain = encryptor.encryptBytes(plain, token);

            // 3,添加会话
            ByteBuffer byteBuffer = ByteBuffer.allocate(encryptedPlain.length + 8);
            // With exact capacity, array() holds just the big-endian session followed by the
            // payload, which is the layout decrypt reads back.
            byteBuffer.putLong(sessionId).put(encryptedPlain);

            // rsa
            byte[] rsa_bytes = encryptor.encryptBytes(byteBuffer.array(), publicKey);
            return rsa_bytes;

        } catch (Exception anyException) {
            throw new EncryptException(anyException);
        }
    }
}
