/*
 * Turns a Retrofit response body into a String according to bits 0x4 and 0x8 of encryptType: plain
 * text, a decrypted string, or decrypted bytes. A body equal to one of a few bare error tokens is
 * not decrypted; buildErrorResponse rewrites it into a small JSON error object instead. Any
 * failure, including an unsupported bit pattern, is logged and rethrown as IOException.
 */
package app.http.crypto;

import com.solnorix.http2.crypto.Crypto;
import com.solnorix.utils.LogUtil;
import com.solnorix.utils.base.StringUtil;
import com.solnorix.utils.base.thirdparty.Preconditions;

import io.reactivex.annotations.NonNull;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

/**
 * 对返回结果进行解密
 */
public final class ResponseDecryptConverter implements Converter<ResponseBody, String> {
    public final int encryptType;
    public final Crypto crypto;

    public ResponseDecryptConverter(int encryptType, @NonNull Crypto crypto) {
        this.encryptType = encryptType;
        this.crypto = Preconditions.checkNotNull(crypto, "Crypto can't be null");
    }

    @Override
    public String convert(ResponseBody value) throws IOException {
        String result = null;
        try {
            // bits 0x4 and 0x8 select how the response is decrypted
            switch (encryptType & ~3) {
                // The mask clears the two low bits used for requests. For example 9 gives 8, 6
                // gives 4 and 2 gives 0, while 12 reaches default.
                case 0:
                    result = value.string();
                    // A plain body passes through unchanged unless it is an error token.
                    if (isErrorCode(result)) {
                        result =  buildErrorResponse(result);
                    }
                    break;

                case 8:
                    String source = value.string();
                    // The error check comes first, so a bare token is never handed to
                    // decryptString.
                    result = isErrorCode(source) ? buildErrorResponse(source) : crypto.decryptString(source);
                    break;

                case 4:
                    byte[] bytes = value.bytes();
                    // The bytes are decoded as UTF-8 only to test for an error token; decryption
                    // still works on the original bytes.
                    source = new String(bytes, "UTF-8");

                    result = isErrorCode(source) ? buildErrorResponse(source) : crypto.decryptBytes(bytes);
                    break;

                default:
                    // This is caught below and wrapped in an IOException like any other failure.
                    throw new IllegalStateException("The encryptType don't support");
            }
            return result;
        } catch (Exception e) {
            LogUtil.e("ResponseDecryptConverter", e, "ResponseBody convert exception, wrapped IOException");
            throw new IOException(e);
        }
    }

    /**
     * 自行包装错误格式
     *
     * @param errorCode 错误码
     * @return 返回错误信息
     */
    public static String buildErrorResponse(String errorCode) {
        try {
            JSONObject json = new JSONObject();
            json.put("status", "ERROR");
            // For example, "001001" becomes {"status":"ERROR","errorCode":"001001"}. An empty code
            // is replaced by "-1".
            json.put("errorCode", StringUtil.isEmpty(errorCode) ? "-1" : errorCode);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only when building the JSON throws.
        return "{}";
    }

    public static boolean isErrorCode(String source) {
        // Matching ignores case, so "ERROR" counts; a null source matches nothing and returns
        // false.
        return "error".equalsIgnoreCase(source)
                || "001001".equalsIgnoreCase(source)
                || "002001".equalsIgnoreCase(source)
                || "003001".equalsIgnoreCase(source);
    }
}
