package plugin4;

/**
 * 请求返回的回调。
 *
 */
public interface ResponseCallback<T> {

    /**
     * 当请求成功时调用的接口
     *
     * @param t 返回的数据
     */
    void onResponse(T t);

    /**
     * 当请求失败时调用的接口。 </p>
     * 当有{@code error}时，可以通过{@code throwable}获取详细的错误信息，应该记录下来以便解决。 </p>
     * 对于不知道原因的业务错误，可以根据{@code reason}上用户提示的消息。
     *
     * @param reason    服务器或其他错误文字说明
     * @param error     服务器错误码
     * @param throwable 请求失败抛出的throwable（可以为null）
     */
    void onError(String reason, String error, Throwable throwable);
}
