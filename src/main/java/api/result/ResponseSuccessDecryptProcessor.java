/*
 * Turns a raw successful response body into a plaintext JSON string, using the session id and
 * token from the SessionDecryptor. onResult takes the binary path only when the request is both
 * encrypted and on the new protocol: that path Base64-decodes the body and decrypts the bytes.
 * Otherwise the legacy path decrypts the string as it is. Both paths first rewrite fixed error
 * markers into an error JSON, and both report decryption exceptions as FAILURE rather than
 * throwing. ResponseSuccessParseProcessor consumes the result.
 */
package api.result;

import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.solnorix.securityhttp.ProcessorResult;
import com.solnorix.securityhttp.exception.ServerException;
import com.solnorix.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import app.callback.ResultCallback;
import app.crypto.ApiRequest;
import app.crypto.SessionDecryptor;

public class ResponseSuccessDecryptProcessor implements ResultCallback<ProcessorResult<String>> {
    public static final String TAG = "ResponseSuccessDecryptProcessor";
    public SessionDecryptor sessionHolder;
    public ApiRequest config;

    public ResponseSuccessDecryptProcessor(@NonNull SessionDecryptor holder, ApiRequest config) {
        this.sessionHolder = holder;
        this.config = config;
    }

    @Override
    public ProcessorResult<String> onResult(int resultCode, String content) {
        if (isEncrypt() && isNewEncrypt()) {
            return decryptResponse(resultCode, content);
        } else {
            return decryptLegacy(resultCode, content);
        }
    }

    private boolean isEncrypt() {
        // A null config counts as encrypted, so with no config every response is decrypted.
        // Because isNewEncrypt is false for a null config, such responses take the legacy path.
        return config == null || config.isEncrypt();
    }

    private boolean isNewEncrypt() {
        return config != null && config.isNewEncrypt(config.getRemoteServiceAPIUrl());
    }

    /** 先 Base64 解码，再按二进制内容解密 */
    private ProcessorResult<String> decryptResponse(int resultCode, String content) {
        ProcessorResult<String> result = new ProcessorResult<>();
        result.e = content;
        LogUtil.d(TAG, "process content-->" + content);
        // Empty or null content is reported OK without decrypting anything.
        if (TextUtils.isEmpty(content)) {
            // nothing need to do, return
            result.b = ProcessorResult.Result.OK;
            return result;
        }
        try {
            // The UTF-8 view of the decoded bytes is only used to spot error markers. Decryption
            // works on the raw bytes, not on this string.
            byte[] decrypted = Base64.decode(content, Base64.DEFAULT);
            String decoded = new String(decrypted, "UTF-8");
            if (!TextUtils.isEmpty(decoded)) {
                if (isErrorCode(decoded)) {
                    return errorResult(decoded, decoded, null);
                }
                // 判断是否需要解密, 默认都需要解密
                if (isEncrypt()) {
                    String decryptResult = sessionHolder.decryptWithSession(decrypted, sessionHolder.getSessionId(), sessionHolder.getSessionToken());
                    LogUtil.d(TAG, "decrypt result-->" + decryptResult);
                    // The decryptor signals failure by returning the text "error" instead of
                    // throwing, and that becomes FAILURE with a ServerException.
                    if ("error".equalsIgnoreCase(decryptResult)) {
                        result.e = decryptResult;
                        result.a = decryptResult;
                        result.b = ProcessorResult.Result.FAILURE;
                        result.c = new ProcessorResult.a("server return error", new ServerException());
                        return result;
                    }
                    result.a = decryptResult;
                    result.b = ProcessorResult.Result.OK;
                } else {
                    LogUtil.d(TAG, "none encrypt return result-->" + decoded);
                    result.a = decoded;
                    result.b = ProcessorResult.Result.OK;
                }
            } else {
                result.b = ProcessorResult.Result.OK;
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e.toString());
            result.a = content;
            result.b = ProcessorResult.Result.FAILURE;
            result.c = new ProcessorResult.a("decrypt exception", e);
        }
        return result;
    }

    /** Legacy Approach for compatible */
    private ProcessorResult<String> decryptLegacy(int resultCode, String content) {
        ProcessorResult<String> result = new ProcessorResult<>();
        result.e = content;
        LogUtil.d(TAG, "process content-->" + content);
        if (TextUtils.isEmpty(content)) {
            result.b = ProcessorResult.Result.OK;
        } else {
            // Legacy responses are checked for error markers on the raw text, before any
            // decryption.
            if (isErrorCode(content)) {
                return errorResult(content, content, null);
            }

            if(isEncrypt()) {
                try {
                    String decryptStr = sessionHolder.decryptStringWithSession(content, sessionHolder.getSessionId(), sessionHolder.getSessionToken());
                    LogUtil.d(TAG, "decrypt result-->" + decryptStr);
                    result.a = decryptStr;
                    result.b = ProcessorResult.Result.OK;
                } catch (Exception e) {
                    LogUtil.e(TAG, e.toString());
                    result.a = content;
                    result.b = ProcessorResult.Result.FAILURE;
                    result.c = new ProcessorResult.a("decrypt exception", e);
                }
            }else{
                result.a = content;
                result.b = ProcessorResult.Result.OK;
            }
        }
        return result;
    }

    /**
     * Case-insensitive exact match against "error" and three fixed code strings; padded or longer
     * text is not matched.
     */
    public static boolean isErrorCode(String content) {
        return "error".equalsIgnoreCase(content)
                || "001001".equalsIgnoreCase(content)
                || "002001".equalsIgnoreCase(content)
                || "003001".equalsIgnoreCase(content);
    }

    /**
     * An empty or null code becomes "-1". org.json drops a key whose value is null, so the null
     * message passed by errorResult produces JSON without errorMsg, e.g.
     * {"status":"ERROR","errorCode":"error"}.
     */
    public static String buildErrorJson(String errCode, String errMsg) {
        try {
            JSONObject o = new JSONObject();
            o.put("status", "ERROR");
            o.put("errorCode", TextUtils.isEmpty(errCode) ? "-1" : errCode);
            o.put("errorMsg", errMsg);
            return o.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "{}";
    }

    /**
     * The result is marked OK even though it describes an error. ResponseSuccessParseProcessor
     * therefore parses the built JSON and reports the ERROR status itself, and with errorMsg
     * absent it looks the code up in its error registry.
     */
    public static ProcessorResult<String> errorResult(String content, String e, String errorMsg) {
        ProcessorResult<String> errorResult = new ProcessorResult<>();
        errorResult.e = content;
        errorResult.b = ProcessorResult.Result.OK;
        errorResult.a = buildErrorJson(e, errorMsg);
        return errorResult;
    }
}
