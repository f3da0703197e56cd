/*
 * Routes an ErrorCode to a handler by its code string. Each lookup tries this instance's custom
 * handlers first, then the static table shared by every dispatcher, and finally the fallback from
 * getDefaultHandler. The static table is filled with defaults when the class loads.
 * registerGlobalHandler changes that shared table for all instances, while registerHandler affects
 * only one dispatcher. The session helpers match the five codes that the default table sends to
 * RemoteServiceErrorHandler.
 */
package app.errorhandling;

import android.text.TextUtils;

import com.solnorix.httptask.exception.ErrorCode;

import app.error.handler.BadCredentialErrorHandler;
import app.error.handler.ErrorDialogHandler;

import app.task.ErrorContext;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public class ErrorDispatcher implements ErrorHandler {

    /**
     * Keyed by ErrorCode.getCode() strings; putting a code that is already present replaces its
     * handler for every dispatcher.
     */
    public static final Map<String, ErrorHandler> HANDLERS = new HashMap<>();

    /**
     * Per-instance overrides, consulted before HANDLERS, so one dispatcher can change how a code
     * is handled without touching the others.
     */
    public final Map<String, ErrorHandler> customHandlers = new HashMap<>();

    static {
        // Runs once at class load, so the defaults are present before the first lookup in handle.
        registerDefaultHandlers();
    }

    /**
     * Calling this again restores the defaults and overwrites any global handler registered for
     * those same codes; the lower-version entry gets a fresh LowerVersionErrorHandler each time.
     */
    public static void registerDefaultHandlers() {
        HANDLERS.put(ErrorCode.SESSION_EXPIRED.getCode(), RemoteServiceErrorHandler.getInstance());
        HANDLERS.put(ErrorCode.NOT_AUTHENTICATED.getCode(), RemoteServiceErrorHandler.getInstance());
        HANDLERS.put(ErrorCode.AP_PERMISSION_SESSION_EXPIRED.getCode(), RemoteServiceErrorHandler.getInstance());
        HANDLERS.put(ErrorCode.USERNAME_OR_PWD_WRONG.getCode(), BadCredentialErrorHandler.getInstance());
        HANDLERS.put(ErrorCode.SESSION_BAD_CREDENTIAL.getCode(), BadCredentialErrorHandler.getInstance());
        HANDLERS.put(ErrorCode.INVALID_USER_STATE.getCode(), ToastAndFinishErrorHandler.getInstance());
        HANDLERS.put(ErrorCode.CONCURRENT_LOGIN_ERROR.getCode(), WarningErrorHandler.getInstance());
        HANDLERS.put(ErrorCode.LOGIN_FROM_OTHER_DEVICE.getCode(), LogoutErrorHandler.getInstance());
        HANDLERS.put(ErrorCode.DEVICE_NOT_AUTH.getCode(), ErrorDialogHandler.getInstance());
        HANDLERS.put(ErrorCode.SESSION_KICKOUT_BY_MANAGER.getCode(), KickOutErrorHandler.getInstance());
        HANDLERS.put(ErrorCode.INVALIDATE_SESSION.getCode(), RemoteServiceErrorHandler.getInstance());
        HANDLERS.put(ErrorCode.SERVER_TOKEN_DECRYPT_FAILURE.getCode(), RemoteServiceErrorHandler.getInstance());
        HANDLERS.put(ErrorCode.LOWER_APP_VERSION.getCode(), new LowerVersionErrorHandler());
    }

    /**
     * A null code counts as not expired rather than throwing.
     */
    public static boolean isSessionExpired(ErrorCode errorCode) {
        if (errorCode == null) {
            return false;
        }
        return isSessionExpiredCode(errorCode.getCode());
    }

    /**
     * Null or empty strings return false; otherwise the code must equal one of the five
     * session-related codes exactly.
     */
    public static boolean isSessionExpiredCode(String errorCode) {
        if (TextUtils.isEmpty(errorCode)) {
            return false;
        }
        return TextUtils.equals(errorCode, ErrorCode.SESSION_EXPIRED.getCode()) ||
                TextUtils.equals(errorCode, ErrorCode.NOT_AUTHENTICATED.getCode()) ||
                TextUtils.equals(errorCode, ErrorCode.AP_PERMISSION_SESSION_EXPIRED.getCode()) ||
                TextUtils.equals(errorCode, ErrorCode.INVALIDATE_SESSION.getCode()) ||
                TextUtils.equals(errorCode, ErrorCode.SERVER_TOKEN_DECRYPT_FAILURE.getCode());
    }

    /**
     * 注册全局的错误处理器。
     */
    public static void registerGlobalHandler(ErrorCode code, ErrorHandler handler) {
        // A null code is ignored, so nothing is registered and no exception is raised.
        if (code == null) {
            return;
        }
        HANDLERS.put(code.getCode(), handler);
    }

    @Override
    public void handle(ErrorCode errorCode, final ErrorContext context) {
        // A null code is dropped before any handler runs, so not even the default handler sees it.
        if (errorCode == null) {
            return;
        }

        String errorCodeValue = errorCode.getCode();

        // Custom handlers win over the global table; for example, a code registered in both runs
        // only the instance handler.
        if (customHandlers.containsKey(errorCodeValue)) {
            customHandlers.get(errorCodeValue).handle(errorCode, context);
        } else if (HANDLERS.containsKey(errorCodeValue)) {
            HANDLERS.get(errorCodeValue).handle(errorCode, context);
        } else {
            // Codes found in neither map go to the fallback handler.
            getDefaultHandler().handle(errorCode, context);
        }
    }

    /**
     * Public and non-final, so a subclass can swap the fallback handler used by handle.
     */
    public ErrorHandler getDefaultHandler() {
        return TopActivityErrorHandler.getInstance();
    }

    /**
     * 注册局部的错误处理器。这个处理器只在当前实例有效。
     *
     * @param code    错误编码。
     * @param handler 错误处理器
     */
    public void registerHandler(ErrorCode code, ErrorHandler handler) {
        // A null code is ignored; the entry lives only as long as this dispatcher instance.
        if (code == null) {
            return;
        }
        customHandlers.put(code.getCode(), handler);
    }
}
