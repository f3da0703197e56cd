/*
 * Base class for request wrappers. Each getter asks the wrapped Request2 for its value, passes it
 * to the matching abstract transform method, and returns whatever that method gives back. A
 * decorator can wrap another decorator, so in a chain each layer applies its change on top of the
 * inner layer's result. Without setWrapped, every transform receives null.
 */
package net.jalvovia.request;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求修饰说明：
 * 通过实现抽象的transformXxx()方法，在方法内修改参数，返回新的参数进行请求。
 */
public abstract class RequestDecorator implements Request2 {
    public Request2 mWrapped;

    public void setWrapped(Request2 wrapped) {
        mWrapped = wrapped;
    }

    /**
     * 获取Url请求地址
     *
     * @return 返回通过transformUrl()处理后的url
     */
    @Override
    public String getUrl() {
        return transformUrl(mWrapped == null ? null : mWrapped.getUrl());
    }

    /**
     * 获取Http请求的header信息
     *
     * @return 返回通过transformHeaders()处理后的参数键值对
     */
    @Override
    public Map<String, String> getHeaders() {
        // Copies the wrapped headers into a fresh HashMap so a transform can edit its argument
        // without changing the inner request's map. The wrapped getHeaders is called twice, once
        // for the null check and once for the copy.
        return transformHeaders(
                mWrapped == null || mWrapped.getHeaders() == null ? null : new HashMap<String, String>(mWrapped.getHeaders())
        );
    }

    /**
     * 获取Http请求的body信息
     *
     * @return 返回通过transformParams()处理后的参数键值对
     */
    @Override
    public Map<String, Object> getParams() {
        // Same copy as in getHeaders. In a chain every layer copies again, so a layer's edits
        // never reach the request it wraps.
        return transformParams(
                mWrapped == null || mWrapped.getParams() == null ? null : new HashMap<String, Object>(mWrapped.getParams())
        );
    }

    /**
     * 处理请求地址
     *
     * @return 加工之后的url地址
     */
    public abstract String transformUrl(String url);

    /**
     * 处理请求头
     *
     * @return 加工之后的请求头
     */
    public abstract Map<String, String> transformHeaders(Map<String, String> headers);

    /**
     * 处理请求参数
     *
     * @return 加工之后的请求参数
     */
    public abstract Map<String, Object> transformParams(Map<String, Object> params);
}
