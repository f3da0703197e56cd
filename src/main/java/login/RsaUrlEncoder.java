/*
 * Turns a parameter into URL-safe RSA ciphertext: it encrypts with the public key, Base64-encodes,
 * strips whitespace, then URL-encodes as UTF-8.
 */
package login;

import android.text.TextUtils;
import android.util.Base64;

import com.solnorix.utils.encrypt.RSAUtil;

import java.net.URLEncoder;

/**
 * 为Url对参数作RSA加密
 */

public class RsaUrlEncoder {

    public static String encryptUrlParam(String value, String publicKey) {
        String result = "";
        try {
            // An empty value or key yields null, while an encryption or encoding failure is
            // printed and yields "".
            if (TextUtils.isEmpty(value) || TextUtils.isEmpty(publicKey)) {
                return null;
            }
            byte[] encryptedValue = RSAUtil.encryptByPublicKey(publicKey, value.getBytes());
            String encodedValue = Base64.encodeToString(encryptedValue, Base64.DEFAULT);
            // Base64.DEFAULT inserts line breaks, which must be removed before URL encoding.
            encodedValue = stripWhitespace(encodedValue);
            result = URLEncoder.encode(encodedValue, "UTF-8");
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        return result;
    }

    public static String stripWhitespace(String data) {
        String result = "";
        if (data != null) {
            // Removes all whitespace, then three fixed two-character sequences; null input gives
            // "".
            result = data.replaceAll("\\s*", "").replaceAll("\u0787\u0787", "").replaceAll("\u0793\u0787", "").replaceAll("\u0633\u06cc", "");
        }
        return result;
    }
}
