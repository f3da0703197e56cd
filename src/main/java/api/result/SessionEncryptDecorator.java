/*
 * Final request step: encrypts the "content" parameter with the session cipher and replaces the
 * parameters with the ciphertext under the same key. The config decides which session values and
 * which algorithm are used. No-session APIs use the id and token loaded by the encryptor, and
 * others use its current ones. The new protocol uses encryptWithSession and the old one
 * encryptStringWithSession. Failures are rethrown unchecked, so no map is returned after a failed
 * encryption.
 */
package api.result;

import androidx.annotation.NonNull;

import com.solnorix.utils.LogUtil;

import java.util.Map;

import app.crypto.ApiRequest;
import app.crypto.SessionEncryptor;
import net.jalvovia.request.RequestDecorator;

public class SessionEncryptDecorator extends RequestDecorator {
    public static final String TAG = "SessionEncryptDecorator";
    public ApiRequest config;
    public SessionEncryptor cipher;

    public SessionEncryptDecorator(@NonNull SessionEncryptor e, @NonNull ApiRequest config) {
        this.cipher = e;
        this.config = config;
    }

    @Override
    public Map<String, Object> transformParams(Map<String, Object> params) {
        if (params == null || params.isEmpty()) {
            return null;
        }
        Object contentParam = params.get("content");
        String content;
        if (contentParam instanceof String) {
            content = (String) contentParam;
        } else {
            // A missing content becomes an empty string and non-string values use toString, so
            // encryption always receives a String.
            content = contentParam == null ? "" : contentParam.toString();
        }
        // 发送内容含有会话令牌，只记录长度
        LogUtil.i(TAG, "remote send data length is " + content.length());
        try {
            Object encryptResult = null;
            if (cipher != null) {
                long sid;
                String st;
                if (isNoSession()) {
                    sid = cipher.loadSessionId();
                    st = cipher.loadSessionToken();
                } else {
                    sid = cipher.getSessionId();
                    st = cipher.getSessionToken();
                }
                encryptResult = isNewEncrypt() ?
                                cipher.encryptWithSession(content, sid, st) :
                                cipher.encryptStringWithSession(content, sid, st);
            }
            // With no cipher the map still ends up holding only "content", mapped to null.
            params.clear();
            params.put("content", encryptResult);
            return params;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.i(TAG, e.toString());
            throw new RuntimeException(e);
        }
    }

    /**
     * 是不是新的加密协议. 新的加密协议为二进制加密，请求参数中增加 is_bytes_data=true
     */
    private boolean isNewEncrypt() {
        return config != null && config.isNewEncrypt(config.getRemoteServiceAPIUrl());
    }

    /**
     * Both checks go through the same remote API URL. A null config means a normal session and the
     * old protocol.
     */
    private boolean isNoSession() {
        return config != null && config.isNoSessionApi(config.getRemoteServiceAPIUrl());
    }

    @Override
    public String transformUrl(String url) {
        return url;
    }

    @Override
    public Map<String, String> transformHeaders(Map<String, String> headers) {
        return headers;
    }
}
