package plugin4;

/**
 * 接口时请求。
 * 用于异步请求接口，其中{@code P}是请求参数类型，{@code T}是返回的数据类型。
 * 请求结束后返回{@link ResponseCallback}，可以通过{@link ResponseCallback#onResponse(Object)}获取结果，或
 * {@link ResponseCallback#onError(String, String, Throwable)}获取错误信息。
 *
 */
public interface ApiRequest<P, T> {

    /**
     * 请求一个异步数据。
     *
     * @param param    请求的参数
     */
    void request(P param, ResponseCallback<T> callback);

    /**
     * 获得接口地址
     */
    String getPath();
}
