/*
 * Turns the network layer's failure and error callbacks into user-facing toasts, and lets
 * subclasses filter or take over each case. onFailure handles coded failures: it asks
 * isErrorIgnored, SessionGuard and the FLAG_SILENT_NETWORK bit whether to stay silent, then shows
 * the text of the matching ErrorCode. onError sorts the status code or exception into one
 * StatusErrorType and picks its text from getErrorMessages(). It then offers the error to
 * handleCustomError, and only then applies FLAG_SILENT_SERVER. Both paths end in showToast, which
 * shows nothing unless the right activity is in the foreground, and posts the text to the main
 * thread.
 */
package com.solnorix.httptask2;

import android.app.Activity;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;

import com.solnorix.app.ActivityManager;
import com.solnorix.http2.exception.DataParseException;
import com.solnorix.http2.exception.DecryptException;
import com.solnorix.http2.exception.EncryptException;
import com.solnorix.httptask.exception.ErrorCode;
import com.solnorix.phantom.library.proxy.ActivityHostProxy;
import com.solnorix.utils.base.StringUtil;

import app.http.DownloadListener2;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.HttpsURLConnection;

import session.SessionGuard;

import toast2.ToastHub;

/**
 * BaseSubscriber做了三件事：
 * <ul>
 *     <li>过滤可忽略的错误</li>
 *     <li>将错误码转换为错误信息</li>
 *     <li>根据flags参数决定是否显示错误提示</li>
 * </ul>
 */
public abstract class BaseSubscriber<T> implements DownloadListener2<T> {

    /**
     * The default flags value FLAG_SHOW_ERROR sets neither silent bit, so both onFailure and
     * onError may show a toast.
     */
    public static final int FLAG_SHOW_ERROR = 1;
    public static final int FLAG_SILENT_SERVER = 2;
    public static final int FLAG_SILENT_NETWORK = 4;
    /**
     * Value 6: bit 2 silences onError and bit 4 silences onFailure, so both paths stay quiet.
     */
    public static final int FLAG_SILENT_ALL = FLAG_SILENT_SERVER | FLAG_SILENT_NETWORK;

    /**
     * onError chooses exactly one of these per call and passes it to handleCustomError.
     */
    public static final int ERROR_TYPE_SERVER = 1;
    public static final int ERROR_TYPE_CLIENT = 2;
    public static final int ERROR_TYPE_TIMEOUT = 3;
    public static final int ERROR_TYPE_CONNECT = 4;
    public static final int ERROR_TYPE_UNKNOWN_HOST = 5;
    public static final int ERROR_TYPE_ENCRYPT = 6;
    public static final int ERROR_TYPE_DECRYPT = 7;
    public static final int ERROR_TYPE_PARSE = 8;
    public static final int ERROR_TYPE_UNKNOWN = 9;

    /**
     * Lint checks that only these values go into annotated ints; SOURCE retention keeps the
     * annotation out of the class files.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ERROR_TYPE_SERVER, ERROR_TYPE_CLIENT, ERROR_TYPE_TIMEOUT, ERROR_TYPE_CONNECT, ERROR_TYPE_UNKNOWN_HOST,
            ERROR_TYPE_ENCRYPT, ERROR_TYPE_DECRYPT, ERROR_TYPE_PARSE, ERROR_TYPE_UNKNOWN})
    public @interface StatusErrorType {
    }

    /**
     * One shared instance with public mutable fields: a change to a field here affects every
     * subscriber whose getErrorMessages returns the defaults.
     */
    public static final ErrorMessages defaultMessages = new ErrorMessages();

    static {
        // clientBusyMessage gets the same literal as serverBusyMessage, so 4xx and 5xx responses
        // show the same default text.
        defaultMessages.serverBusyMessage = "\u670d\u52a1\u5668\u7e41\u5fd9\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5";
        defaultMessages.clientBusyMessage = "\u670d\u52a1\u5668\u7e41\u5fd9\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5";
        defaultMessages.timeoutMessage = "\u8fde\u63a5\u670d\u52a1\u5668\u8d85\u65f6\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u6216\u7a0d\u540e\u518d\u8bd5";
        defaultMessages.connectFailedMessage = "\u8fde\u63a5\u670d\u52a1\u5668\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u6216\u7a0d\u540e\u518d\u8bd5";
        defaultMessages.dnsErrorMessage = "DNS\u89e3\u6790\u9519\u8bef\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55";
        defaultMessages.encryptErrorMessage = "\u8bf7\u6c42\u6570\u636e\u52a0\u5bc6\u5f02\u5e38\uff0c\u8bf7\u9000\u51fa\u91cd\u8bd5";
        defaultMessages.decryptErrorMessage = "\u54cd\u5e94\u6570\u636e\u89e3\u5bc6\u5f02\u5e38\uff0c\u8bf7\u9000\u51fa\u91cd\u8bd5";
        defaultMessages.parseErrorMessage = "\u6570\u636e\u89e3\u6790\u5f02\u5e38\uff0c\u8bf7\u9000\u51fa\u91cd\u8bd5";
        defaultMessages.unknownErrorMessage = "\u672a\u77e5\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5";
    }

    /**
     * Held weakly so this subscriber does not keep the activity alive; getActivity returns null
     * once it is collected or when none was passed.
     */
    public final WeakReference<Activity> activityRef;
    /**
     * Bit set built from the FLAG_ constants and fixed at construction.
     */
    public final int flags;

    public BaseSubscriber() {
        this(FLAG_SHOW_ERROR);
    }

    /**
     * The argument is stored as flags; with no activity, showToast skips its activity-match check.
     */
    public BaseSubscriber(int errorHandleType) {
        this(errorHandleType, null);
    }

    public BaseSubscriber(int flags, Activity activity) {
        this.flags = flags;
        this.activityRef = new WeakReference<>(activity);
    }

    public BaseSubscriber(Activity activity) {
        this(FLAG_SHOW_ERROR, activity);
    }

    @Override
    public void onStart() {}

    @Override
    public void onFinish() {}

    @Override
    public final void onFailure(String errorCode, String msg) {
        // A true result here is treated like an ignored error: no toast.
        boolean isDemotion = SessionGuard.isAllowed(errorCode);

        // isErrorIgnored runs first on every failure; a true result, an allowed session code or
        // the FLAG_SILENT_NETWORK bit ends handling. FLAG_SILENT_SERVER has no effect on this
        // path.
        if (isErrorIgnored(errorCode, msg) || isDemotion || (flags & FLAG_SILENT_NETWORK) == FLAG_SILENT_NETWORK) {
            return;
        }

        // The code and message are mapped to an ErrorCode, and its text is shown; showToast drops
        // empty text.
        ErrorCode error = ErrorCode.getErrorCode(errorCode, msg);
        String errorText = error.getMessage();
        showToast(errorText);
    }

    @Override
    public void onCancel() {

    }

    /**
     * Maps the HTTP status code or the exception to an error type and message, and shows the message unless the
     * subclass handled the error or the flags suppress it.
     */
    @Override
    public final void onError(int statusCode, String content, Throwable error) {
        // Each branch below overwrites this starting value.
        @StatusErrorType int statusErrorType = ERROR_TYPE_CLIENT;
        // Computed here but applied only after handleCustomError, so a silenced subscriber still
        // gets the error to handle itself.
        boolean isGlobalErrorOrErrorSuppressed = (flags & FLAG_SILENT_SERVER) == FLAG_SILENT_SERVER;
        String errorMsg;
        // A subclass override may return null; the shared defaults are then used.
        ErrorMessages errorMessages = getErrorMessages();
        if (errorMessages == null) {
            errorMessages = defaultMessages;
        }
        // Only the direct cause is checked; an exception wrapped two levels deep falls through to
        // ERROR_TYPE_UNKNOWN.
        Throwable cause = error != null ? error.getCause() : null;
        // 依次检查异常本身及其直接原因，顺序决定匹配到的错误类型
        if (statusCode >= HttpsURLConnection.HTTP_INTERNAL_ERROR) {
            // The status code wins over the exception: a 503 that carries a SocketTimeoutException
            // is still reported as ERROR_TYPE_SERVER.
            statusErrorType = ERROR_TYPE_SERVER;
            errorMsg = errorMessages.serverBusyMessage;
        } else if (statusCode >= HttpsURLConnection.HTTP_BAD_REQUEST) {
            // 400 to 499.
            statusErrorType = ERROR_TYPE_CLIENT;
            errorMsg = errorMessages.clientBusyMessage;
        } else if (error instanceof SocketTimeoutException || cause instanceof SocketTimeoutException) {
            // Only status codes below 400, such as 0 when no response arrived, reach the exception
            // checks. For example, status 0 with an error whose cause is a ConnectException
            // becomes ERROR_TYPE_CONNECT.
            statusErrorType = ERROR_TYPE_TIMEOUT;
            errorMsg = errorMessages.timeoutMessage;
        } else if (error instanceof ConnectException || cause instanceof ConnectException) {
            statusErrorType = ERROR_TYPE_CONNECT;
            errorMsg = errorMessages.connectFailedMessage;
        } else if (error instanceof UnknownHostException || cause instanceof UnknownHostException) {
            statusErrorType = ERROR_TYPE_UNKNOWN_HOST;
            errorMsg = errorMessages.dnsErrorMessage;
        } else if (error instanceof EncryptException || cause instanceof EncryptException) {
            statusErrorType = ERROR_TYPE_ENCRYPT;
            errorMsg = errorMessages.encryptErrorMessage;
        } else if (error instanceof DecryptException || cause instanceof DecryptException) {
            statusErrorType = ERROR_TYPE_DECRYPT;
            errorMsg = errorMessages.decryptErrorMessage;
        } else if (error instanceof DataParseException || cause instanceof DataParseException) {
            statusErrorType = ERROR_TYPE_PARSE;
            errorMsg = errorMessages.parseErrorMessage;
        } else {
            // Also reached when error is null and the status is below 400.
            statusErrorType = ERROR_TYPE_UNKNOWN;
            errorMsg = errorMessages.unknownErrorMessage;
        }
        // Returning true stops here: no flag check and no toast.
        boolean hasHandled = handleCustomError(statusErrorType, statusCode, content, error);
        if (hasHandled) {
            return;
        }
        if (isGlobalErrorOrErrorSuppressed) {
            return;
        }
        // The chosen text goes through the same activity checks as onFailure.
        showToast(errorMsg);
    }

    /**
     * Holds the text for each error type; a null or empty field means that type shows no toast,
     * because showToast returns early.
     */
    public static final class ErrorMessages {
        public String serverBusyMessage;
        public String clientBusyMessage;
        public String timeoutMessage;
        public String connectFailedMessage;
        public String dnsErrorMessage;

        public String encryptErrorMessage;
        public String decryptErrorMessage;
        public String parseErrorMessage;

        public String unknownErrorMessage;
    }

    /**
     * Subclass can decide whether an error should be ignored or not. If the error is ignorable, no prompt tip will be
     * shown for that error.
     *
     * @param errorCode error code to check
     * @param message Error message to check
     * @return boolean indicating whether the specified error should be ignored or not.
     */
    public abstract boolean isErrorIgnored(String errorCode, String message);

    /**
     * Called on every onError before the silent flag is checked; content and throwable may be
     * null.
     */
    public abstract boolean handleCustomError(@StatusErrorType int errorType, int statusCode, @Nullable String content, @Nullable Throwable throwable);

    /**
     * Override to give one subscriber its own texts; returning null falls back to defaultMessages.
     */
    public ErrorMessages getErrorMessages() {
        return defaultMessages;
    }

    @Nullable
    public Activity getActivity() {
        return this.activityRef.get();
    }

    /**
     * Callable from any thread: the checks run on the caller's thread, and only the toast itself
     * is moved to the main thread.
     */
    public void showToast(final String errMsg) {
        if (StringUtil.isEmpty(errMsg)) {
            return;
        }
        // initActivity is null when no activity was given or it has been collected.
        ActivityManager activityManager = ActivityManager.getInstance();
        Activity initActivity = getActivity();
        Activity topActivity = activityManager.getTopActivity();

        // 如果当前activity为插件的activity代理,则不处理
        if (topActivity instanceof ActivityHostProxy) {
            // Plugin activities hosted through the proxy never show these toasts.
            return;
        }

        // 没有Activity在前台可见时不显示toast
        if (!activityManager.hasForegroundActivity()) {
            // Toasts are dropped while the app has no visible activity, such as when it is in the
            // background.
            return;
        }
        // 如果topActivity和initActivity不匹配则不显示toast
        if (initActivity != null && topActivity != initActivity) {
            // When an activity was bound, the toast shows only if that activity is on top; with
            // none bound, it shows over whichever activity is in front.
            return;
        }
        // observeOn moves delivery to the main thread, so the toast shows there whatever thread
        // reported the error.
        Observable
                .just(errMsg)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                ToastHub.getMainController().showText(s);
                            }
                        }
                );
    }
}
