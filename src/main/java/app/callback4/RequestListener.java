package app.callback4;

import android.os.Handler;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * RequestListener interface.
 * 请求回调
 */
public interface RequestListener {

    /**
     * Start
     */
    void onStart();

    /**
     * On request progress
     * @param progress: 请求进度
     */
    void onProgress(int progress);

    /**
     * 消息回调。
     * @param message: 消息
     */
    void onMessage(@NotNull String message);

    /**
     * 请求成功
     * @param result: 请求结果
     */
    void onSuccess(@NotNull String result);

    /**
     * 请求失败
     */
    void onRequestFailed(int code, @NotNull String description);

    /**
     * Cancellation callback; unlike onRequestFailed, it carries no code or description.
     */
    void onCancel();

    /**
     * Return the {@link Handler} used to callback.
     * @return Handler
     */
    @Nullable
    Handler getHandler();
}
