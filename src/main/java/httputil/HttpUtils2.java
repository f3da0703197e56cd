/*
 * Helpers for HTTP calls: argument checks, turning a map of request values into loopj
 * RequestParams, and decoding response bytes into text. toRequestParams picks how to add each
 * value by its runtime type. decodeResponse drops a leading byte order mark, and returns null when
 * data is null or the charset name is not supported.
 */
package httputil;

import com.loopj.android.http.RequestParams;
import com.solnorix.utils.LogUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Map;

public class HttpUtils2 {
    public static final String BOM = "\ufeff";
    public static final String TAG = "Utils";
    public static final String CHARSET_UTF8 = "UTF-8";
    public static final String MULTIPART_FORM_DATA = "multipart/form-data";

    /**
     * The AssertionError is thrown explicitly, so the check runs whether or not JVM assertions are
     * enabled.
     */
    public static void assertTrue(boolean condition, String msg) {
        if (!condition) {
            throw new AssertionError(msg);
        }
    }

    /**
     * Returns the argument so the check can be used inline, and throws IllegalArgumentException
     * rather than NullPointerException.
     */
    public static <T> T requireNonNull(T obj, String argName) {
        if (obj == null) {
            throw new IllegalArgumentException(argName + " should not be null!");
        }
        return obj;
    }

    /**
     * 将map转换成RequestParams参数
     *
     * @param params 参数集合
     * @return 请求参数，map为空时返回null
     */
    public static RequestParams toRequestParams(Map<String, Object> params) {
        // Stays null for a null map as well as an empty one, so callers must handle null rather
        // than an empty RequestParams.
        RequestParams requestParams = null;
        if (params != null && params.size() > 0) {
            requestParams = new RequestParams();
            String key;
            Object value;

            for (Map.Entry<String, Object> item : params.entrySet()) {
                value = item.getValue();
                key = item.getKey();
                // Null values drop their key entirely, e.g. {"a": null, "b": 1} yields only b="1".
                if (value == null) {
                    continue;
                }

                if (value instanceof File) {
                    LogUtil.i(TAG, "convert params --> value is file");
                    File file = (File) value;
                    // A file that does not exist is skipped without a put, and a
                    // FileNotFoundException is only printed, so in both cases the key is left out
                    // of the request.
                    if (file.exists()) {
                        try {
                            requestParams.put(key, file);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (value instanceof InputStream) {
                    LogUtil.i(TAG, "convert params --> value is InputStream");
                    InputStream in = (InputStream) value;
                    requestParams.put(key, in);
                } else if (value instanceof File[]) {
                    LogUtil.i(TAG, "convert params --> value is file array");
                    File[] files = (File[]) value;
                    try {
                        // The files go under one key with content type multipart/form-data, and
                        // any exception is printed and the key is left out.
                        requestParams.put(key, files, MULTIPART_FORM_DATA, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Every other type is sent as its toString text, e.g. Integer 5 becomes "5".
                    requestParams.put(key, value.toString());
                }
            }
        }
        return requestParams;
    }

    public static String decodeResponse(byte[] data, String charSet) {

        try {
            String result = data == null ? null : new String(data, charSet);
            // remove bom character
            if (result != null && result.startsWith(BOM)) {
                // Only one leading BOM character is removed.
                result = result.substring(1);
            }
            return result;
        } catch (UnsupportedEncodingException e) {
            LogUtil.e(TAG, "Encoding response into string failed", e);
        }

        // Reached only after a charset failure, so the caller gets the same null as for null data.
        return null;
    }
}
