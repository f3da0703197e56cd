/*
 * Wraps DES encryption and decryption of strings, taking the key from
 * DesKeyInfoManager.getDownloadHosts() on every call, and adds two random-integer helpers. Both
 * crypto methods log their output and fall back to returning the input unchanged when anything
 * throws.
 */
package config;

import com.solnorix.encrypt.DESUtils;
import com.solnorix.utils.LogUtil;
import com.solnorix.utils.base.StringUtil;

import java.util.Random;

import app.crypto3.DesKeyInfoManager;

public class CryptoUtils {

    /**
     * After decrypting, all whitespace is stripped from the result. If the DES call throws, the
     * original input is returned as is. If only the whitespace step throws, the decrypted text is
     * returned without stripping.
     */
    public static String decrypt(String input) {
        String result = input;
        try {
            result = DESUtils.decrypt(input, DesKeyInfoManager.getInstance().getDownloadHosts());
            LogUtil.d("Utils", "decrypt-->" + result);
            result = StringUtil.deleteWhitespace(result).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Unlike decrypt, no whitespace is removed. On any exception the plaintext input itself is
     * returned.
     */
    public static String encrypt(String input) {
        String result = input;
        try {
            result = DESUtils.encrypt(input, DesKeyInfoManager.getInstance().getDownloadHosts());
            LogUtil.d("Utils", "encrypt-->" + result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static int randomInt(int max) {
        return new Random().nextInt(max);
    }

    /**
     * Both bounds are inclusive: for min 3 and max 5, nextInt(3) yields 0..2, so the result is
     * 3..5. When max is less than min, the bound is not positive and nextInt throws
     * IllegalArgumentException.
     */
    public static int randomIntInRange(int min, int max) {
        int rdNum = new Random().nextInt(max - min + 1);
        return rdNum + min;
    }
}
