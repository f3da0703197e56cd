/*
 * RSA-encrypts a string with a public key, Base64-encodes the cipher bytes and URL-encodes the
 * result so it can travel inside a URL.
 */
package app.login;

import android.text.TextUtils;
import android.util.Base64;

import com.solnorix.utils.encrypt.RSAUtil;

import java.net.URLEncoder;

/**
 * 加密传输url
 */
public class UrlCrypto {

    /**
     * 字符串加密并转base64，再进行URLEncode
     *
     * @return 入参为空时返回null，失败情况下返回空
     */
    public static String encryptAndEncodeUrl(String content, String publicKey) {
        try {
            if (TextUtils.isEmpty(content) || TextUtils.isEmpty(publicKey)) {
                return null;
            }
            byte[] encriptByte = RSAUtil.encryptByPublicKey(publicKey, content.getBytes());
            String base64Flow = Base64.encodeToString(encriptByte, Base64.DEFAULT);
            // Base64.DEFAULT inserts line breaks, and stripNoise removes them along with fixed
            // character pairs before the URL encoding.
            return URLEncoder.encode(stripNoise(base64Flow), "UTF-8");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Reached only after an exception, so a failure gives an empty string while empty input
        // gives null.
        return "";
    }

    /**
     * 去除空白字符和噪音字符
     *
     * @param s 原始字符流
     * @return 去除后的字符流, 入参为null时返回空
     */
    public static String stripNoise(String s) {
        return s != null ? s.replaceAll("\\s*", "").replaceAll("\u0787\u0787", "")
                .replaceAll("\u0793\u0787", "").replaceAll("\u0633\u06cc", "") : "";
    }
}
