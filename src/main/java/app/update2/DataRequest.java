/*
 * Fetches remote update data for a parameter map and delivers the result through a ResultCallback.
 */
package app.update2;

import java.util.Map;

/**
 * 请求远程数据的接口
 */
public interface DataRequest<T> {
    void requestUpdateInfo(Map<String, Object> map, ResultCallback<T> callback);
}
