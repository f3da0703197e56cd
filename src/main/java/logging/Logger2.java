package logging;

import app.callback4.ResultCallback;

import download.callback.AbstractDownloadListener;

import org.jetbrains.annotations.NotNull;

/**
 * 日志记录器
 */
public interface Logger2 {

    /**
     * 记录Debug日志
     *
     * @param tag     tag名称
     * @param message 日志内容
     */
    void d(@NotNull String tag, @NotNull String message);

    /**
     * 记录Debug日志
     *
     * @param tag       tag名称
     * @param message   日志模板内容
     * @param arguments 参数列表
     */
    void d(@NotNull String tag, @NotNull String message, @NotNull Object... arguments);

    /**
     * 记录Debug日志
     *
     * @param tag       tag名称
     * @param throwable 异常信息
     * @param message   日志模板内容
     * @param arguments 参数列表
     */
    void d(@NotNull String tag, @NotNull Throwable throwable, @NotNull String message,
               @NotNull Object... arguments);

    /**
     * 记录Error日志
     *
     * @param tag     tag名称
     * @param message 日志内容
     */
    void e(@NotNull String tag, @NotNull String message);

    /**
     * 记录Error日志
     *
     * @param tag       tag名称
     * @param message   日志模板内容
     * @param arguments 参数列表
     */
    void e(@NotNull String tag, @NotNull String message, @NotNull Object... arguments);

    /**
     * 记录Error日志
     *
     * @param tag       tag名称
     * @param throwable 异常信息
     * @param message   日志模板内容
     * @param arguments 参数列表
     */
    void e(@NotNull String tag, @NotNull Throwable throwable, @NotNull String message,
               @NotNull Object... arguments);

    /**
     * 记录Info日志
     *
     * @param tag     tag名称
     * @param message 日志内容
     */
    void i(@NotNull String tag, @NotNull String message);

    /**
     * 记录Info日志
     *
     * @param tag       tag名称
     * @param message   日志模板内容
     * @param arguments 参数列表
     */
    void i(@NotNull String tag, @NotNull String message, @NotNull Object... arguments);

    /**
     * 记录Info日志
     *
     * @param tag       tag名称
     * @param throwable 异常信息
     * @param message   日志模板内容
     * @param arguments 参数列表
     */
    void i(@NotNull String tag, @NotNull Throwable throwable, @NotNull String message,
              @NotNull Object... arguments);

    /**
     * 发送日志
     *
     * @param callback 发送结果回调
     */
    void send(@NotNull ResultCallback callback);

    /**
     * 发送日志
     *
     * @param listener 日志上传监听器
     */
    void send(@NotNull AbstractDownloadListener listener);


    /**
     * 发送日志
     *
     * @param listener       日志上传监听器
     * @param maxLogFileSize 日志文件可被发送的最大值
     */
    void send(@NotNull AbstractDownloadListener listener, int maxLogFileSize);

    /**
     * 记录Verbose日志
     *
     * @param tag     tag名称
     * @param message 日志内容
     */
    void v(@NotNull String tag, @NotNull String message);

    /**
     * 记录Verbose日志
     *
     * @param tag       tag名称
     * @param message   日志模板内容
     * @param arguments 参数列表
     */
    void v(@NotNull String tag, @NotNull String message, @NotNull Object... arguments);

    /**
     * 记录Verbose日志
     *
     * @param tag       tag名称
     * @param throwable 异常信息
     * @param message   日志模板内容
     * @param arguments 参数列表
     */
    void v(@NotNull String tag, @NotNull Throwable throwable, @NotNull String message, @NotNull Object... arguments);

    /**
     * 写入统计事件
     *
     * @param eventId    事件ID
     * @param frameEvent frame事件
     */
    void write(@NotNull String eventId, int frameEvent);

    /**
     * 记录推送日志
     *
     * @param message 日志内容
     */
    void writePush(@NotNull String message);

    /**
     * 记录页面PV日志
     *
     * @param message 日志内容
     */
    void writePv(@NotNull String message);

    /**
     * 记录QOS日志
     *
     * @param message 日志内容
     */
    void writeQos(@NotNull String message);

    /**
     * 记录不可恢复的系统错误日志
     *
     * @param tag     tag名称
     * @param message 日志内容
     */
    void wtf(@NotNull String tag, @NotNull String message);

    /**
     * 记录不可恢复的系统错误日志
     *
     * @param tag       tag名称
     * @param message   日志模板内容
     * @param arguments 参数列表
     */
    void wtf(@NotNull String tag, @NotNull String message, @NotNull Object... arguments);

    /**
     * 记录不可恢复的系统错误日志
     *
     * @param tag       tag名称
     * @param throwable 异常信息
     * @param message   日志模板内容
     * @param arguments 参数列表
     */
    void wtf(@NotNull String tag, @NotNull Throwable throwable, @NotNull String message,
             @NotNull Object... arguments);

    /**
     * 记录Warn日志
     *
     * @param tag     tag名称
     * @param message 日志内容
     */
    void w(@NotNull String tag, @NotNull String message);

    /**
     * 记录Warn日志
     *
     * @param tag       tag名称
     * @param message   日志模板内容
     * @param arguments 参数列表
     */
    void w(@NotNull String tag, @NotNull String message, @NotNull Object... arguments);

    /**
     * 记录Warn日志
     *
     * @param tag       tag名称
     * @param throwable 异常信息
     * @param message   日志模板内容
     * @param arguments 参数列表
     */
    void w(@NotNull String tag, @NotNull Throwable throwable, @NotNull String message,
              @NotNull Object... arguments);
}
