/*
 * Exposes AES encryption and decryption of byte arrays as a remote service. encrypt uses the
 * current key info from KeyInfoManager, records it under its signature and returns that signature
 * along with the ciphertext. decrypt looks the key up by the signature passed in, so it only
 * succeeds for signatures an earlier encrypt call on the same instance recorded. Failures call the
 * rollback strategy, with code 1 for encryption and 2 for decryption, and return null instead of
 * throwing.
 */
package app.crypto3;

import android.util.LongSparseArray;
import android.util.Pair;

import com.misarel.CryptoTool;
import com.solnorix.encrypt.SecondKeyRollbackStrategy;
import com.solnorix.phantom.communication.PhantomService;
import com.solnorix.phantom.communication.RemoteMethod;
import com.solnorix.utils.LogUtil;

import java.util.Locale;

@PhantomService(name = "com.solnorix.MisarelCryptoService", version = 1)
public class CryptoService {
    public static final String TAG = "MisarelCryptoService";
    /**
     * The lock is static, so one lock guards keyInfos across every instance.
     */
    public static final Object LOCK = new Object();
    /**
     * Maps signature to key. Entries are added on each encrypt and never removed here, so decrypt
     * can still use a key after the current one changes.
     */
    public final LongSparseArray<CryptoKeyInfo> keyInfos = new LongSparseArray<CryptoKeyInfo>(2);

    @RemoteMethod(name = "encrypt")
    public Pair<Long, byte[]> encrypt(byte[] plainText) {
        CryptoKeyInfo keyInfo = KeyInfoManager.getInstance().getKeyInfo();
        synchronized (LOCK) {
            // Recorded before the input check, so even an empty request registers the key.
            keyInfos.put(keyInfo.signature, keyInfo);
        }
        byte[] result = null;
        if (plainText != null && plainText.length > 0) {
            try {
                result = CryptoTool.aesEncryptByteArr(plainText, keyInfo.encryptKey, null);
                if (result == null) {
                    SecondKeyRollbackStrategy.getInstance().tryRollback(1);
                    LogUtil.e(TAG, "misarel-aes encrypt fail");
                }
            } catch (Exception e) {
                SecondKeyRollbackStrategy.getInstance().tryRollback(1);
                LogUtil.e(TAG, e);
            }
        } else {
            LogUtil.d(TAG, "Encrypted plainText is null or empty");
        }
        // The signature is returned even when the result is null because the input was empty or
        // encryption failed.
        return Pair.create(keyInfo.signature, result);
    }

    @RemoteMethod(name = "decrypt")
    public byte[] decrypt(long signature, byte[] cipherText) {
        CryptoKeyInfo keyInfo;
        synchronized (LOCK) {
            keyInfo = keyInfos.get(signature);
        }
        byte[] result = null;
        if (keyInfo != null) {
            try {
                result = CryptoTool.aesDecryptByteArr(cipherText, keyInfo.decryptKey, null);
                if (result == null) {
                    SecondKeyRollbackStrategy.getInstance().tryRollback(2);
                    LogUtil.e(TAG, "misarel-aes decrypt fail");
                }
            } catch (Exception e) {
                SecondKeyRollbackStrategy.getInstance().tryRollback(2);
                LogUtil.e(TAG, e);
            }
        } else {
            // An unknown signature returns null without calling the rollback strategy.
            LogUtil.e(TAG, String.format(Locale.ENGLISH,
                    "decrypt fail, because keyInfo is null(not match signature[%s])", signature));
        }
        return result;
    }
}
