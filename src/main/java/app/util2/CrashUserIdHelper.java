/*
 * Encrypts a user id with AES in CBC mode, encodes it as Base64, and hands the result to
 * CrashReport as the crash user id. Any failure during encryption falls back to the unencrypted
 * input.
 */
package app.util2;

import android.text.TextUtils;
import android.util.Base64;

import com.tencent.bugly.crashreport.CrashReport;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CrashUserIdHelper {

    public static final String AES_ALGORITHM = "AES";

    public static final String AES_CBC_TRANSFORMATION = AES_ALGORITHM + "/CBC/PKCS7Padding";

    public static String encrypt(String content, String key) {
        String encryptedData = content;
        try {
            // The UTF-8 key must be 16, 24 or 32 bytes for AES, else init throws and the plain
            // content is returned.
            byte[] keyBytes = key.getBytes("utf-8");
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, AES_ALGORITHM);
            Cipher cipher = Cipher.getInstance(AES_CBC_TRANSFORMATION);
            byte[] byteContent = content.getBytes("utf-8");

            cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec("9999999999654321".getBytes()));// 初始化为加密模式的密码器

            byte[] result = cipher.doFinal(byteContent);// 加密

            // NO_WRAP keeps the Base64 text on one line with no trailing newline.
            encryptedData = Base64.encodeToString(result, Base64.NO_WRAP);
        } catch (Exception ignored) {
        }

        return encryptedData;
    }

    //将用户标识加密后设置到崩溃上报
    public static void setUserId(String userId) {
        // Null or empty ids are ignored, and no crash user id is set by this call.
        if (!TextUtils.isEmpty(userId)) {
            // AES加密的key
            String key = "YOUR_AES_KEY_16B";
            String encryptString = userId;
            String pString = encrypt(encryptString, key);
            CrashReport.setUserId(pString);
        }
    }
}
