/*
 * Sends a login request to the SSO host through an RxJava-based API request builder and reports
 * the resulting Session or error to a ResponseCallback. login adds client, version, device and
 * app-status fields to the caller's parameter map, along with values from the optional
 * LoginConfig, then submits the map as multipart params. A server status error first goes to a
 * handler looked up by code in the static errorHandlers map, which registerErrorHandler fills, and
 * then to the callback. Transport-level failures are mapped to a TaskResult.Status instead. The
 * scheduler flag chosen at construction decides which threads the request runs and calls back on.
 */
package login2;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.solnorix.app.ActivityManager;
import com.solnorix.http2.exception.ServerStatusErrorException;
import com.solnorix.httptask.exception.ErrorCode;
import com.solnorix.httptask.task.TaskResult;
import com.solnorix.httptask2.BaseSubscriber;
import com.solnorix.login.model.Session;
import com.solnorix.utils.AppContext;
import com.solnorix.utils.DeviceUtils;
import com.solnorix.utils.LogUtil;
import com.solnorix.utils.PackageKeystoreUtils;
import com.solnorix.utils.VersionUtils;
import com.solnorix.utils.app.AppUtil;
import com.solnorix.utils.app.SystemUtil;
import com.solnorix.utils.base.StringUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import app.errorhandling.ErrorHandler;
import app.host.HostProvider;
import app.http.ApiRequest;
import multipart.MultipartBuilder;
import app.net.ResponseCallback;
import app.task.ErrorContext;

public class SchedulerLoginTask {

    /**
     * Shared by every instance and keyed by the server error code string; registering the same
     * code again replaces the earlier handler.
     */
    public static final Map<String, ErrorHandler> errorHandlers = new HashMap<>();
    /**
     * When true, the request subscribes on the RxJava io scheduler and delivers results on the
     * Android main thread. When false, both use trampoline, so the work runs on the calling
     * thread.
     */
    public boolean useIoScheduler = true;

    public SchedulerLoginTask(boolean useIoScheduler) {
        this.useIoScheduler = useIoScheduler;
    }

    /**
     * Defaults to the io and main-thread scheduler pair.
     */
    public SchedulerLoginTask() {
        this(true);
    }

    /**
     * Returns the shared map as a raw Map, so callers cast values back to ErrorHandler, as
     * isErrorIgnored does.
     */
    public static Map getErrorHandlers() {
        return errorHandlers;
    }

    /**
     * Takes the first entry of the package keystore signature array and drops its first 24
     * characters. It returns null when there is no signature, or when the entry is shorter than 24
     * characters, because substring then throws and the exception is swallowed. For example, a
     * 30-character entry yields its last 6 characters.
     */
    private String getKeystoreSuffix() {
        String suffix = null;
        String[] sign = PackageKeystoreUtils.getKeystoreSign(AppContext.getContext());
        if (sign != null && sign.length >= 1) {
            try {
                suffix = sign[0].substring(24);
            } catch (Exception ignored) {
            }
        }
        return suffix;
    }

    /**
     * Ignores a null ErrorCode or one whose code string is empty, so only non-empty codes become
     * map keys.
     */
    public static void registerErrorHandler(ErrorCode errorCode, ErrorHandler handler) {
        if (StringUtil.isNotEmpty(errorCode == null ? null : errorCode.getCode())) {
            SchedulerLoginTask.errorHandlers.put(errorCode.getCode(), handler);
        }
    }

    /**
     * The caller's map is modified in place; a null map is replaced by a fresh one.
     */
    public void login(Map<String, String> params, LoginConfig config, ResponseCallback<Session> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        Context context = AppContext.getContext();
        params.put("client", VersionUtils.getClientOSVersion());
        params.put("version", AppUtil.getVersionName(context));
        params.put("vc", String.valueOf(AppUtil.getVersionCode(context)));
        params.put("dfp", DeviceUtils.getDeviceFingerprint());
        params.put("deviceName", TextUtils.isEmpty(Build.MODEL) ? "unknown" : Build.MODEL);
        // 0 means foreground and 1 background; if the check throws, the failure is logged and
        // appStatus is left out rather than aborting the login.
        try {
            params.put("appStatus", String.valueOf(SystemUtil.isAppForeground(context) ? 0 : 1));
        } catch (Throwable e) {
            LogUtil.e("SchedulerLoginTask", "get app status failed due to : " + e);
        }

        // Defaults used when config is null: with no config the request sends appClientId 0,
        // domainId 1 and isEncrypt 1.
        int clientId = 0;
        int domainId = 1;
        boolean isEncrypt = true;

        if (config != null) {
            clientId = config.getClientId();
            domainId = config.getDomainId();
            isEncrypt = config.isEncrypted();
        }

        LogUtil.d("SchedulerLoginTask", String.format("clientId:%s||domainId:%s||isRsa:%s", clientId, domainId, isEncrypt));
        params.put("appClientId", String.valueOf(clientId));
        params.put("appClientFlag", context.getPackageName());
        params.put("deviceType", "ANDROID");
        params.put("isEncrypt", isEncrypt ? String.valueOf(1) : String.valueOf(0));
        params.put("domainId", String.valueOf(domainId));
        // Only encrypted logins carry the keystore suffix, and the value stored may be null when
        // getKeystoreSuffix finds nothing usable.
        if (isEncrypt) {
            params.put("androidKeystore", getKeystoreSuffix());
        }

        ApiRequest.Builder<Session> builder = new ApiRequest.Builder<>();
        // Without a config the fixed login path is used; the request targets the SSO default host
        // with session auth disabled and parses the response into a Session.
        builder.setMode(48).setApi(config == null ? "/common/login.do" : config.getApiUrl())
                .setSchedulers(useIoScheduler ? Schedulers.io() : Schedulers.trampoline(),
                        useIoScheduler ? AndroidSchedulers.mainThread() : Schedulers.trampoline())
                .setHost(HostProvider.getDefaultHost(HostProvider.HostType.SSO))
                .disableSessionAuth()
                .setResultType(Session.class);
        builder.buildWithCallback(new MultipartBuilder().addParams(params), new BaseSubscriber<Session>() {
            @Override
            public void onSuccess(Session session) {
                if (callback != null) {
                    callback.onResponse(session);
                }
            }

            @Override
            public boolean isErrorIgnored(String errorCode, String errorMsg) {
                ErrorHandler errorHandler = (ErrorHandler) getErrorHandlers().get(errorCode);
                ErrorCode code = ErrorCode.getErrorCode(errorCode, errorMsg);
                if (errorHandler != null) {
                    WeakReference<Activity> reference = new WeakReference<>(ActivityManager.getInstance().getTopActivity());
                    errorHandler.handle(code, new ErrorContext(reference.get(), null, null));
                }
                if (callback != null) {
                    callback.onError(code, null, new ServerStatusErrorException(errorCode, errorMsg));
                }
                return true;
            }

            @Override
            public boolean handleCustomError(int errorType, int errorCode, @Nullable String message, @Nullable Throwable e) {
                if (callback != null) {
                    TaskResult.Status status;
                    switch (errorType) {
                        case 1:
                            status = TaskResult.Status.INTERNAL_ERROR;
                            break;
                        case 2:
                            status = TaskResult.Status.INTERNAL_ERROR;
                            break;
                        case 3:
                            status = TaskResult.Status.TIMEOUT_ERROR;
                            break;
                        case 4:
                            status = TaskResult.Status.IO_ERROR;
                            break;
                        case 5:
                            status = TaskResult.Status.DNS_ERROR;
                            break;
                        case 6:
                            status = TaskResult.Status.CRYPTO_ERROR;
                            break;
                        case 7:
                            status = TaskResult.Status.CRYPTO_ERROR;
                            break;
                        case 8:
                            status = TaskResult.Status.JSON_ERROR;
                            break;
                        case 9:
                            status = TaskResult.Status.UNKNOWN_ERROR;
                            break;
                        default:
                            status = TaskResult.Status.UNKNOWN_ERROR;
                            break;
                    }
                    callback.onError(null, status, e);
                }
                return false;
            }
        });
    }
}
