package app.task;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.bugly.CrashReporter;
import app.crypto.ApiRequest;
import app.errorhandling.ErrorHandler;
import app.host.HostProvider;
import app.net.ApiUrlRegistry;
import app.net3.HttpManager;
import app.proxy.ProxyHelper;
import app.registry.ContextStringProvider;
import app.config.ServiceConfigs;
import dialog5.DialogFactory;
import json2.Parser;
import multipart.MultipartBuilder;
import net.jalvovia.callback.TaskListener;
import session.SessionGuard;

import com.solnorix.commons.R;
import com.solnorix.encrypt.SecondKeyRollbackStrategy;
import com.solnorix.httptask.exception.ErrorCode;
import com.solnorix.httptask.exception.ServerInternalException;
import com.solnorix.httptask.task.TaskResult;
import com.solnorix.httptask2.BaseSubscriber;
import com.solnorix.remotereporter.ReportData;
import com.solnorix.service.IPassportService;
import com.solnorix.utils.AppContext;
import com.solnorix.utils.LogUtil;
import com.solnorix.utils.base.StringUtil;
import com.solnorix.utils.collections.CollectionsUtil;
import com.lorvonix.lib.componentcore.ApiManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.net.URI;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Subclasses supply the host type and result type. execute builds and starts one request, and
 * reExecute sends it again.
 */
@Deprecated
public abstract class BaseWlqqTask<T> implements ApiRequest<T> {

    /**
     * These are bit flags that are OR'd together. ALL is HTTP_CODE | ERROR_CODE, which is 6.
     */
    public static final int SILENT_MODE_NONE = 1;
    public static final int SILENT_MODE_HTTP_CODE = 2;
    public static final int SILENT_MODE_ERROR_CODE = 4;
    public static final int SILENT_MODE_ALL = 6;

    public static final String TAG = "BaseWLQQTask";

    static {
        // Runs once when the class loads, before any task is built.
        ProxyHelper.addRetryableException(ServerInternalException.class);
    }

    public final Map<String, ErrorHandler> mHandlerHashMap = new HashMap<>();

    @Deprecated
    public final ReportData mHttpReportData;

    public Dialog mDialog;

    @Deprecated
    public Activity mActivity;
    public WeakReference<Activity> mActivityRef;

    public int mSilentMode = SILENT_MODE_NONE;

    public boolean mHasExecuted = false;

    public boolean mIsSilent = false;

    public boolean mIsShowCancelButton = true;

    public TaskEventListener<T> mListener;

    public RequestParams2 mTaskParams;

    public app.http.ApiRequest<T> mHttpStack;
    public app.http.ApiRequest.Builder<T> mHttpBuilder;

    public BaseWlqqTask() {
        this(null);
    }

    public BaseWlqqTask(Activity activity) {
        super();
        this.mActivityRef = new WeakReference<>(activity);
        // mActivity is a strong copy of the activity. getActivity reads only the weak reference.
        this.mActivity = this.mActivityRef.get();

        // This calls overridable methods from the constructor, before subclass fields are set.
        // Overrides of getRemoteServiceAPIUrl, getHostType and isAsync must not depend on those
        // fields.
        mHttpReportData = new ReportData(this.getRemoteServiceAPIUrl(), this.getForwardRouteHost());
        // Without an activity, events go to the NONE listener.
        if (activity == null) {
            mListener = TaskEventListener.NONE;
        } else {
            mListener = new TaskEventListener.ActivityBound<>(activity);
        }

        mHttpBuilder = new app.http.ApiRequest.Builder<>();
        if (isAsync()) {
            mHttpBuilder.setSchedulers(Schedulers.io(), AndroidSchedulers.mainThread());
        } else {
            // On trampoline schedulers the request and its callbacks run on the calling thread.
            mHttpBuilder.setSchedulers(Schedulers.trampoline(), Schedulers.trampoline());
        }
    }

    /**
     * Returns null for a null or empty map. Files that do not exist are skipped. Other non-null
     * values are sent via toString. Null values are dropped unless encryption is on, in which case
     * they are sent as the text "null".
     */
    private MultipartBuilder convertParam(Map<String, Object> params) {
        if (CollectionsUtil.isEmpty(params)) {
            return null;
        }

        Iterator<Entry<String, Object>> iterator = params.entrySet().iterator();
        Entry<String, Object> entry;
        MultipartBuilder result = new MultipartBuilder();
        while (iterator.hasNext()) {
            entry = iterator.next();
            Object value = entry.getValue();
            String name = entry.getKey();
            if (value != null) {
                if (value instanceof File) {
                    LogUtil.d(TAG, "convert params --> value is file");
                    File file = (File) value;
                    if (file.exists()) {
                        result.addFile(name, file);
                    }
                } else if (value instanceof File[]) {
                    LogUtil.d(TAG, "convert params --> value is file array");
                    File[] files = (File[]) value;
                    result.addFiles(name, files, "multipart/form-data");
                } else {
                    result.addParam(name, value.toString());
                }
            } else if (isEncrypt()) {
                result.addParam(name, "null");
            }
        }

        return result;
    }

    private BaseWlqqTask<T> postExecute(final RequestParams2 taskParams) {
        mTaskParams = taskParams;

        final String path = getRemoteServiceAPIUrl();
        Type resultType = getResultType();
        // A missing result type becomes Void.class.
        if (resultType == null) {
            resultType = Void.class;
        }

        mHttpBuilder
                .putHeaders(headers())
                .setSkipHostResolve()
                .setHost(getHost())
                .setCustomHost(getForwardRouteHost())
                .setApi(path)
                .setConverter(getResultParser())
                .enableIgnoreParseError()
                .setResultType(resultType);

        // Paths that ApiUrlRegistry lists as not needing auth are sent without session auth.
        if (isNoSessionApi(path)) {
            mHttpBuilder.disableSessionAuth();
        } else {
            mHttpBuilder.enableSessionAuth();
        }

        boolean isEncrypt = isEncrypt();
        // mode stays 0 unless encryption is on and the dispatch API matches one of the paths
        // below. An unknown or empty dispatch keeps 0.
        int mode = 0;
        if (isEncrypt) {
            String dispatchApi = getDispatchApi();
            if (!StringUtil.isEmpty(dispatchApi)) {
                switch (dispatchApi) {
                    case "/v3/mobile/dispatch":
                        mode = 48;
                        break;
                    case "/v1.1/mobile/dispatch.do":
                        mode = 17;
                        break;
                    case "/v2.0/mobile/dispatch.do":
                        mode = 32;
                        break;
                    case "/v1.0/mobile/common/dispatch.do":
                        mode = 16;
                        break;
                    default:
                        break;
                }

            }
        }

        mHttpBuilder.setMode(mode);

        Map<String, Object> params = mTaskParams == null ? null : mTaskParams.getParams();
        MultipartBuilder multipartBuilder = convertParam(params);

        // This starts as NONE, or ALL for silent tasks and auth URLs. The subclass mode is then
        // OR'd in, for example ALL | NONE = 7 and NONE | HTTP_CODE = 3.
        int mode2 = 1;
        if (isSilent() || ApiUrlRegistry.isAuthUrl(path)) {
            mode2 = SILENT_MODE_ALL;
        }

        mode2 |= getSilentMode();
        final int finalMode = mode2;

        mHttpStack = mHttpBuilder.buildWithCallback(multipartBuilder,
                new BaseSubscriber<T>(finalMode, this.getActivity()) {
                    @Override
                    public boolean isErrorIgnored(String thirdCode, String errorMsg) {
                        // Every server error code goes through onError(ErrorCode), which may run a
                        // registered handler.
                        BaseWlqqTask.this.onError(
                                ErrorCode.getErrorCode(thirdCode, errorMsg));
                        return false;
                    }

                    @Override
                    public boolean handleCustomError(int type, int httpCode, String msg, Throwable e) {
                        // Any type not listed below stays UNKNOWN_ERROR. Returning true follows
                        // every mapped status.
                        TaskResult.Status status = TaskResult.Status.UNKNOWN_ERROR;
                        switch (type) {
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
                            case 7:
                                status = TaskResult.Status.CRYPTO_ERROR;
                                break;
                            case 1:
                            case 2:
                                status = TaskResult.Status.INTERNAL_ERROR;
                                break;
                            case 8:
                                status = TaskResult.Status.JSON_ERROR;
                                break;
                            case 9:
                                status = TaskResult.Status.UNKNOWN_ERROR;
                                break;
                        }
                        BaseWlqqTask.this.onError(status);
                        return true;
                    }

                    @Override
                    public void onSuccess(T t) {
                        BaseWlqqTask.this.onSucceed(t);
                    }

                    @Override
                    public void onCancel() {
                        super.onCancel();
                        BaseWlqqTask.this.onCancel();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // Set only once the request starts. Until then reExecute does nothing.
                        mHasExecuted = true;
                        BaseWlqqTask.this.onStart();
                        // Progress is reported only as 0 of 100 here and 100 of 100 on finish.
                        // There are no intermediate values.
                        BaseWlqqTask.this.onProgress(0L, 100L);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        BaseWlqqTask.this.onProgress(100L, 100L);
                        BaseWlqqTask.this.onFinally();
                    }
                });

        return this;
    }

    private void dismissDialog() {
        // Exceptions from dismiss are printed and swallowed, so they never reach the callback
        // chain.
        if (mDialog != null && mDialog.isShowing()) {
            try {
                mDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private DialogFactory createDialogCreator() {
        return new DialogFactory() {
            @Override
            public Dialog createDialog(Activity activity) {
                // A failure to create the dialog is reported and yields null, and showDialog then
                // shows nothing.
                try {
                    return createProgressDialog(activity);
                } catch (Exception e) {
                    CrashReporter.reportException(e);
                }
                return null;
            }
        };
    }

    private void showDialog() {
        if (!isShowProgressDialog()) {
            return;
        }

        // The dialog is created once per task and reused on every later start.
        if (mDialog == null) {
            DialogFactory creator = createDialogCreator();
            mDialog = creator.createDialog(getActivity());
        }

        // The default createProgressDialog already shows the dialog, so this only shows dialogs
        // from overrides that return them hidden.
        if (mDialog != null && !mDialog.isShowing()) {
            try {
                mDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public abstract HostProvider.HostType getHostType();

    public abstract Type getResultType();

    @Override
    public boolean isEncrypt() {
        return true;
    }

    public boolean isAsync() {
        return true;
    }

    /**
     * @return is show dialog when request
     */
    @Deprecated
    public boolean isShowProgressDialog() {
        return true;
    }

    /**
     * get the current request uuid
     *
     * @return uuid of request
     */
    public String getRequestUuid() {
        // Valid only after execute has built the request. Before that mHttpStack is null.
        return mHttpStack.getRequestId();
    }

    public int getSilentMode() {
        return mSilentMode;
    }

    public void setSilentMode(int mode) {
        this.mSilentMode = mode;
    }

    @Deprecated
    public void setSilent(boolean silent) {
        this.mIsSilent = silent;
    }

    @Deprecated
    public boolean isSilent() {
        return mIsSilent;
    }

    public void setShowCancelBtn(boolean show) {
        this.mIsShowCancelButton = show;
    }

    @Deprecated
    public boolean isCancelableForDialog() {
        return true;
    }

    @Deprecated
    public void onProgress(long numFinished, long total) {
        if (mListener != null) {
            // The float result is truncated, so 1 of 3 gives 33. A total of 0 gives NaN or
            // Infinity, which cast to 0 or Integer.MAX_VALUE.
            int percent = (int) ((float) numFinished * 100 / total);
            StringBuilder builder = new StringBuilder();
            builder.append(String.valueOf(percent)).append("%");
            LogUtil.d(TAG, "onProgress percent " + builder.toString());
            mListener.onProgressUpdate(this, builder.toString());
        }
    }

    @Deprecated
    public boolean bindContextLifeCycle() {
        return true;
    }

    /**
     * 创建加载框，子类可以重写该方法，定制自己的dialog
     *
     * @return Dialog
     */
    @Deprecated
    public Dialog createProgressDialog(Activity activity) {
        // No dialog is created for a missing or finishing activity.
        if (activity == null || activity.isFinishing()) {
            return null;
        }

        final Dialog dialog = new Dialog(activity, R.style.progress_dialog);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.custom_progress_dialog, null);
        TextView message = view.findViewById(R.id.message);
        message.setText(getProgressDialogMessage());

        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(isCancelableForDialog());
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                onDialogDismiss();
            }
        });

        try {
            // Shows the dialog itself. A failure to show is logged and the dialog is still
            // returned.
            dialog.show();
        } catch (Exception e) {
            LogUtil.e(TAG, e.toString());
        }
        return dialog;
    }

    @Deprecated
    public void onDialogDismiss() {
    }

    /**
     * 进度框内容
     *
     * @return content
     */
    public String getProgressDialogMessage() {
        return AppContext.getContext().getString(R.string.msg_loading);
    }

    /**
     * 进度框标题
     *
     * @return title
     */
    public String getProgressDialogTitle() {
        return AppContext.getContext().getString(R.string.msg_wait_tips);
    }

    public RequestParams2 getTaskParams() {
        return mTaskParams;
    }

    @Nullable
    public Activity getActivity() {
        return mActivityRef.get();
    }

    public TaskEventListener<T> getListener() {
        return mListener;
    }

    public BaseWlqqTask<T> setListener(TaskEventListener<T> listener) {
        this.mListener = listener;
        return this;
    }

    /**
     * Any exception while building is reported as UNKNOWN_ERROR, and this task is returned either
     * way.
     */
    public BaseWlqqTask<T> execute(RequestParams2 taskParams) {
        try {
            return postExecute(taskParams);
        } catch (Exception ex) {
            onError(TaskResult.Status.UNKNOWN_ERROR);
            LogUtil.e(TAG, ex);
            return this;
        }
    }

    public BaseWlqqTask<T> reExecute() {
        // Only acts after the first request has started. Params are converted again from
        // mTaskParams.
        if (mHasExecuted && mHttpStack != null) {
            LogUtil.d(TAG, "re execute");
            try {
                MultipartBuilder multipartBuilder = convertParam(mTaskParams == null ? null : mTaskParams.getParams());
                mHttpStack.newBuilder().build(multipartBuilder);
            } catch (Exception ex) {
                onError(TaskResult.Status.UNKNOWN_ERROR);
                LogUtil.e(TAG, ex);
            }
        }
        return this;
    }

    public void registerExceptionHandler(ErrorCode error, ErrorHandler handler) {
        if (error != null && handler != null) {
            // Handlers are keyed by the code string. Registering a second handler for the same
            // code replaces the first.
            mHandlerHashMap.put(error.getCode(), handler);
        }
    }

    public void cancelCurTask() {
        // Like getRequestUuid, this needs execute to have built the request first.
        mHttpStack.cancel();
    }

    /**
     * 请求接口成功后被调用
     */
    public void onSucceed(T t) {
        if (mListener != null) {
            mListener.onSucceed(t);
        }
    }

    public void onError() {
    }

    public void onError(TaskResult.Status status) {
        // The silent flag or the HTTP_CODE bit suppresses the global failure callback, which only
        // async tasks call at all. The subclass hook and the listener are always notified, in that
        // order.
        boolean isSilent = isSilent()
                || (getSilentMode() & SILENT_MODE_HTTP_CODE) == SILENT_MODE_HTTP_CODE;

        if (!isSilent && isAsync()) {
            TaskListener taskListener = HttpManager.getInstance().getCallback();
            if (taskListener != null) {
                TaskResult<T> result = new TaskResult<>(status);
                taskListener.onFailure(null, 0, result, null);
            }
        }

        this.onError();// notify subclass

        if (mListener != null) {
            mListener.onError(status);
        }
    }

    public void onCancel() {
        if (mListener != null) {
            mListener.onCancelled(this);
        }
    }

    public void onError(ErrorCode errorCode) {
        try {
            // Decrypt failures trigger a key rollback before anyone is notified. A rollback
            // exception is logged and reported but does not stop the notifications.
            if (errorCode == ErrorCode.SERVER_PUBLIC_KEY_DECRYPT_FAILURE) {
                SecondKeyRollbackStrategy.getInstance().tryRollback(0);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e);
            CrashReporter.reportException(e);
        }

        this.onError(); // notify subclass
        if (mListener != null) {
            mListener.onError(errorCode);
        }

        // errorCode must be non-null, because its code is read after the listener has already run.
        String code = errorCode.getCode();
        String message = errorCode.getMessage();

        ErrorHandler handler = mHandlerHashMap.get(code);
        ErrorCode errorCode2 = ErrorCode.getErrorCode(code, message);

        // The registered handler runs only when SessionGuard does not allow the code.
        if (handler != null) {
            if (!SessionGuard.isAllowed(code)) {
                ErrorContext context = new ErrorContext(getActivity(), this,
                        this.mTaskParams);
                handler.handle(errorCode2, context);
            }
        }
    }

    public void onFinally() {
        dismissDialog();
    }

    public void onStart() {
        // Any dialog left from an earlier run is dismissed before showDialog shows the reused one.
        dismissDialog();
        showDialog();
        if (mListener != null) {
            mListener.onPreExecute(this);
        }
    }

    @Override
    public String getDispatchApi() {
        return ServiceConfigs.getDispatchApi(getHostType());
    }

    @Override
    public boolean isNewEncrypt(String dispatch) {
        return ServiceConfigs.isNewEncrypt(getHostType());
    }

    @Override
    public String getHost() {
        return HostProvider.getHost(getHostType());
    }

    @Override
    public boolean isNoSessionApi(String dispatch) {
        return ApiUrlRegistry.isNoAuthUrl(dispatch);
    }

    @Override
    public String getForwardRouteHost() {
        // Returns null for an empty route. Otherwise this is the URI host, which is null for a
        // route without a scheme, such as "a.example". Only a route URI.create rejects falls back
        // to splitDomainHost.
        String forwardRoute = HostProvider.getForwardRoute(getHostType());
        if (TextUtils.isEmpty(forwardRoute)) {
            return null;
        }

        try {
            URI forwardUri = URI.create(forwardRoute).normalize();
            LogUtil.d(TAG, "forward route host-->" + forwardUri.getHost());
            return forwardUri.getHost();
        } catch (Exception e) {
            e.printStackTrace();
            return splitDomainHost(forwardRoute);
        }
    }

    public String splitDomainHost(String forwardHost) {
        String convertUrl;
        if (TextUtils.isEmpty(forwardHost)) {
            return null;
        }

        int index = forwardHost.indexOf("://");
        if (index >= 0) {
            convertUrl = forwardHost.substring(index + 3);
        } else {
            convertUrl = forwardHost;
        }

        return convertUrl;
    }

    @Deprecated
    @Override
    public Parser<T> getResultParser() {
        return null;
    }

    @Deprecated
    @Override
    public void actionIntent(Object... args) {
    }

    public Map<String, String> headers() {
        // Returns null rather than an empty map when the provider is missing or its string is
        // empty. Otherwise both headers are set.
        Map<String, String> headers = new HashMap<>(5);
        ContextStringProvider contextStringProvider = ApiManager.getImpl(ContextStringProvider.class);
        if (contextStringProvider == null) {
            return null;
        }

        String gayStr = contextStringProvider.resolveString(AppContext.getContext());
        if (TextUtils.isEmpty(gayStr)) {
            return null;
        }

        headers.put("gateway-swimlane", gayStr);
        headers.put("passport", ApiManager.getImpl(IPassportService.class).getPassport());
        return headers;
    }
}
