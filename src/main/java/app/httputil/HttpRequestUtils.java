/*
 * Static helpers for HTTP requests: argument checks, conversion of a plain map into the async HTTP
 * library's RequestParams, and decoding of a response body to text. The converter and the decoder
 * are independent and share only the logging tag and constants.
 */
package app.httputil;

import com.loopj.android.http.RequestParams;
import com.solnorix.utils.LogUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Map;

public class HttpRequestUtils {

    public static final String TAG = "Utils";

    public static final String BOM = "\uFEFF";

    public static final String UTF8_CHARSET = "UTF-8";


    public static final String MULTIPART_FORM_DATA = "multipart/form-data";

    /**
     * Throws an AssertionError rather than an Exception, so callers that catch Exception will not
     * intercept a failed check.
     */
    public static void checkArgument(boolean isValid, String errorMessage) {
        if (!isValid) {
            throw new AssertionError(errorMessage);
        }
    }

    /**
     * The argument is used as a name, not a format template: passing "url" gives the message "url
     * should not be null!".
     */
    public static <T> T checkNotNull(T reference, String errorMessageTemplate) {
        if (reference == null) {
            throw new IllegalArgumentException(errorMessageTemplate + " should not be null!");
        }
        return reference;
    }

    public static RequestParams toRequestParams(Map<String, Object> params) {
        // A null or empty map returns null rather than empty params, so callers must handle null.
        if (params != null && params.size() > 0) {
            RequestParams requestParams = new RequestParams();
            for (Map.Entry<String, Object> param : params.entrySet()) {
                Object value = param.getValue();
                String key = param.getKey();
                if (value == null) {
                    continue;
                }
                if (value instanceof File) {
                    LogUtil.i(TAG, "convert params --> value is file");
                    File file = (File) value;
                    // A file that does not exist is dropped silently. A FileNotFoundException
                    // thrown by the put is only printed, and the key is still skipped.
                    if (file.exists()) {
                        try {
                            requestParams.put(key, file);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    continue;
                }
                if (value instanceof InputStream) {
                    LogUtil.i(TAG, "convert params --> value is InputStream");
                    requestParams.put(key, (InputStream) value);
                    continue;
                }
                if (value instanceof File[]) {
                    LogUtil.i(TAG, "convert params --> value is file array");
                    File[] files = (File[]) value;
                    try {
                        // A file array is sent under a single key as multipart form data. Any
                        // failure is printed and the key is left out.
                        requestParams.put(key, files, MULTIPART_FORM_DATA, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    continue;
                }

                // Any other value, such as a number or boolean, is sent as its toString text. Null
                // values were already skipped above.
                requestParams.put(key, value.toString());
            }
            return requestParams;
        } else {
            return null;
        }
    }

    public static String decodeToString(byte[] responseBody, String charset) {
        try {
            String responseString = responseBody == null ? null : new String(responseBody, charset);
            // Only one leading byte-order mark is removed: bytes that decode to a BOM followed by
            // "{}" return "{}". An unsupported charset name is logged and yields null.
            if (responseString != null && responseString.startsWith(BOM)) {
                return responseString.substring(1);
            } else {
                return responseString;
            }
        } catch (UnsupportedEncodingException e) {
            LogUtil.e(TAG, "Encoding response into string failed", e);
            return null;
        }
    }
}
