/*
 * Appends query parameters to router URLs in two ways: from a map of ProgressOptions, where
 * message supplies each value and cancelable decides whether it is URL-encoded first, or from a
 * plain string map through Uri.Builder. An empty URL or empty parameter map returns the input
 * unchanged.
 */
package com.solnorix.admin.commons.helper;

import android.net.Uri;
import android.text.TextUtils;

import app.dialog.ProgressOptions;
import com.solnorix.utils.collections.CollectionsUtil;

import java.io.UnsupportedEncodingException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 路由辅助工具类.
 */
public class RouterHelper {
    public static final String MODULE_KEY = "_module_";

    /**
     * 路由调转协议注解
     */
    @Retention(RetentionPolicy.SOURCE)

    public @interface RouterHost{}

    public static final String COMMON_WEB_URL = "wlqq://activity/common_web";

    public static String buildUrl(String url, HashMap<String, ProgressOptions> params) {
        return buildUrlWithParams(url, params);
    }

    @Deprecated
    public static String buildUrlWithParams(String url, HashMap<String, ProgressOptions> params) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Uri uri = null;
        if (params != null && params.size() > 0) {
            Uri.Builder builder = new Uri.Builder();
            for (String key : params.keySet()) {
                ProgressOptions progressOptions = params.get(key);
                // The cancelable flag is reused as the pre-encode switch; appendQueryParameter
                // encodes again, so "a b" becomes "a+b" and then "a%2Bb".
                boolean isUrlEncode = progressOptions.cancelable;
                String paramValue = progressOptions.message;
                builder.appendQueryParameter(key, isUrlEncode ? urlEncode(paramValue) : paramValue);
            }
            uri = builder.build();
        }
        // Only the encoded query of the throwaway builder is used, joined to url with a literal
        // "?".
        return (uri != null) ? url.concat("?").concat(uri.getQuery()) : url;
    }

    public static String urlEncode(String url) {
        try {
            // URLEncoder uses form encoding, so spaces become "+"; if the charset is rejected, the
            // original text comes back unencoded.
            return URLEncoder.encode(url, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return url;
    }
    public static String appendQueryParams(String url, Map<String, String> params) {
        if (TextUtils.isEmpty(url) || CollectionsUtil.isEmpty(params)){
            return url;
        }
        try {
            // Parsing keeps url's existing query and fragment and adds params after them; any
            // exception here returns url unchanged.
            Uri.Builder uri = Uri.parse(url).buildUpon();
            for (String key : params.keySet()) {
                uri.appendQueryParameter(key, params.get(key));
            }
            return uri.toString();
        }catch (Exception e){
            e.printStackTrace();
        }
        return url;
    }
}
