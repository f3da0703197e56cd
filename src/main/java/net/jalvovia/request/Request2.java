package net.jalvovia.request;

import java.util.Map;

public interface Request2 {

    /**
     * 获取Url请求地址
     *
     * @return 请求URL地址
     */
    String getUrl();

    /**
     * 获取Http请求的header信息
     *
     * @return 键值对参数
     */
    Map<String, String> getHeaders();

    /**
     * 获取Http请求的body信息
     *
     * @return Body请求Body数据
     */
    Map<String, Object> getParams();
}
