/*
 * Callback that delivers one int result, with two predefined response codes.
 */
package app.callback2;

/**
 *
 * 结果回调接口
 * */
public interface ResultCallback {
    //响应码常量
    int CODE_FIRST = 100;
    int CODE_SECOND = 101;

    void onResult(int result);
}
