/*
 * Request2 that carries only a map of body parameters; its URL and headers are always null.
 */
package net.jalvovia.request;

import java.util.HashMap;
import java.util.Map;

public class MapParamsRequest implements Request2 {
    public Map<String, Object> params;

    public MapParamsRequest(Map<String, Object> params) {
        this.params = params;
    }

    /**
     * 获取Url请求地址
     *
     * @return 请求URL地址
     */
    @Override
    public String getUrl() {
        return null;
    }

    /**
     * 获取Http请求的header信息
     *
     * @return 键值对参数
     */
    @Override
    public Map<String, String> getHeaders() {
        return null;
    }

    /**
     * 获取Http请求的body信息
     *
     * @return Body请求Body数据
     */
    @Override
    public Map<String, Object> getParams() {
        // Returns a new HashMap on every call, so a caller can add or remove entries without
        // touching the stored map; the values themselves are shared, and a null map stays null.
        return params == null ? null : new HashMap<String, Object>(params);
    }
}
