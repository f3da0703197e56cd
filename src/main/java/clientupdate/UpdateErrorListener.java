package clientupdate;

/**
 * 更新异常监听器
 */
@Deprecated
public interface UpdateErrorListener {

    /**
     * 升级过程异常回调方法
     *
     * @param errorCode 错误码
     * @param desc      错误描述
     */
    void onError(String errorCode, String desc);

    /**
     * 服务端错误的回调方法
     *
     * @param errorCode 服务端返回的错误码
     * @param errorMessage 错误描述
     */
    void onServerError(String errorCode, int httpCode, String errorMessage);
}
