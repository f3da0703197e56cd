/*
 * Collapses all request parameters into one query-style string under the "content" key, prefixed
 * by the API address given at construction, ready for a later encryption step.
 */
package api.result;

import com.solnorix.utils.LogUtil;

import java.util.Map;

import net.jalvovia.request.RequestDecorator;

public class ParamEncryptDecorator extends RequestDecorator {
    public static final String TAG = "ParamEncryptDecorator";
    /**
     * 拼接参数用的 api 地址
     */
    public String url;

    public ParamEncryptDecorator(String url) {
        this.url = url;
        if (url == null) {
            this.url = "";
        }
    }

    @Override
    public Map<String, Object> transformParams(Map<String, Object> params) {
        if (params == null || params.isEmpty()) {
            // 没参数直接返回
            return null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(url).append("?");
        for (String key : params.keySet()) {
            sb.append(key).append("=").append(params.get(key)).append("&");
        }
        // Drops the trailing '&'. For url "/a" and params x=1, y=2 the result is "/a?x=1&y=2",
        // with pairs in the map's iteration order. The caller's map is then cleared and reused, so
        // only "content" remains.
        String content = sb.substring(0, sb.length() - 1);
        params.clear();
        params.put("content", content);
        // 参数里含有会话令牌，只记录 api 地址
        LogUtil.d(TAG, "encrypt api params-->" + url);
        return params;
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
