package com.solnorix.httptask.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorvonix.lib.componentcore.ApiManager;
import com.solnorix.commons.R;
import com.solnorix.httptask.exception.BelteTiaException;
import com.solnorix.httptask.exception.ErrorCode;
import com.solnorix.httptask.exception.ServerInternalException;
import com.solnorix.service.IPassportService;
import com.solnorix.utils.AppContext;
import com.solnorix.utils.LogUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.host.HostProvider;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A request to one API path of a host: {@link #execute} posts the request's parameters as a form
 * to {@code HostProvider.getHost(getHostType()) + getRemoteServiceAPIUrl()} and reads the answer
 * {"status": "OK", "content": ...} or {"status": "ERROR", "errorCode", "errorMsg"}. The content
 * comes to {@link #onSucceed(Object)} as {@link #getResultType()}; an error code to
 * {@link #onError(ErrorCode)} and a failed call to {@link #onError(TaskResult.Status)}, both of
 * which show their message unless the task is silent and then call {@link #onError()}.
 */
public abstract class BaseHttpTask<T> extends HttpTask<T> {

    private static final String TAG = "BaseHttpTask";
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    protected Activity mActivity;
    private ProgressDialog progressDialog;

    public BaseHttpTask() {
        this(null);
    }

    public BaseHttpTask(Activity activity) {
        mActivity = activity;
        setListener(new OwnListener());
    }

    protected abstract HostProvider.HostType getHostType();

    public abstract String getRemoteServiceAPIUrl();

    /** The type the answer's content is read as; null or Void reads nothing. */
    public Type getResultType() {
        return Void.class;
    }

    /** A secured request carries the session's passport. */
    public boolean isSecuredAction() {
        return false;
    }

    /** A silent task shows no error message. */
    public boolean isSilent() {
        return false;
    }

    protected boolean isShowProgressDialog() {
        return false;
    }

    /** Sends the given parameters: {@code execute(new MapTaskRequest(params))}. */
    public HttpTask<T> request(Map<String, Object> params) {
        return execute(new MapTaskRequest(params));
    }

    /** Sends the given parameters: {@code execute(new MapTaskRequest(params))}. */
    public HttpTask<T> execute(Map<String, Object> params) {
        return execute(new MapTaskRequest(params));
    }

    @Override
    protected T doRequest(MapTaskRequest request) throws Exception {
        return post(getHostType(), getRemoteServiceAPIUrl(), request, isSecuredAction(), getResultType());
    }

    /**
     * Posts the request's parameters as a form to the path on the host of that type, with the
     * session's passport when secured, and returns the answer's content as the result type.
     * Throws BelteTiaException for an ERROR answer.
     */
    public static <R> R post(HostProvider.HostType hostType, String path, MapTaskRequest request,
                             boolean secured, Type resultType) throws Exception {
        String host = HostProvider.getHost(hostType);
        if (TextUtils.isEmpty(host)) {
            throw new IOException("no host for " + hostType.name);
        }
        FormBody.Builder form = new FormBody.Builder();
        if (request != null && request.getParams() != null) {
            for (Map.Entry<String, Object> e : request.getParams().entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    form.add(e.getKey(), String.valueOf(e.getValue()));
                }
            }
        }
        Request.Builder builder = new Request.Builder()
                .url(host + path)
                .post(form.build());
        if (secured) {
            IPassportService passport = ApiManager.getImpl(IPassportService.class);
            if (passport != null && passport.getPassport() != null) {
                builder.header("passport", passport.getPassport());
            }
        }
        try (Response response = CLIENT.newCall(builder.build()).execute()) {
            String body = response.body() == null ? "" : response.body().string();
            LogUtil.d(TAG, path + " -> " + response.code() + " " + body);
            if (response.code() >= 500) {
                throw new ServerInternalException();
            }
            return parse(body, resultType);
        }
    }

    @SuppressWarnings("unchecked")
    private static <R> R parse(String body, Type type) throws Exception {
        JsonObject o = JsonParser.parseString(body).getAsJsonObject();
        String status = o.has("status") ? o.get("status").getAsString() : null;
        if ("OK".equalsIgnoreCase(status)) {
            JsonElement content = o.get("content");
            if (type == null || type == Void.class || content == null || content.isJsonNull()) {
                return null;
            }
            if (type == String.class) {
                return (R) (content.isJsonPrimitive() ? content.getAsString() : content.toString());
            }
            return new Gson().fromJson(content, type);
        }
        if ("ERROR".equalsIgnoreCase(status)) {
            String code = o.has("errorCode") ? o.get("errorCode").getAsString() : null;
            String msg = o.has("errorMsg") ? o.get("errorMsg").getAsString() : null;
            throw new BelteTiaException(ErrorCode.getErrorCode(code, msg));
        }
        throw new ServerInternalException();
    }

    /** The message shown for a failed call of that status. */
    public static String messageOf(TaskResult.Status status) {
        boolean network = status == TaskResult.Status.IO_ERROR || status == TaskResult.Status.DNS_ERROR
                || status == TaskResult.Status.TIMEOUT_ERROR;
        return AppContext.getContext().getString(
                network ? R.string.httptask_error_network : R.string.httptask_error_server);
    }

    /** Shows a short toast; an empty message shows nothing. */
    public static void showToast(String message) {
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(AppContext.getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    protected void onPreExecute() {
        if (isShowProgressDialog() && mActivity != null && !mActivity.isFinishing()) {
            progressDialog = ProgressDialog.show(mActivity, null, mActivity.getString(R.string.msg_loading), true, true);
        }
    }

    /** The answer's content, as {@link #getResultType()}. */
    protected void onSucceed(Object result) {
    }

    protected void onError(ErrorCode errorCode) {
        if (!isSilent() && errorCode != null) {
            showToast(errorCode.getMessage());
        }
        onError();
    }

    protected void onError(TaskResult.Status status) {
        if (!isSilent()) {
            showToast(messageOf(status));
        }
        onError();
    }

    /** Called after every error. */
    protected void onError() {
    }

    protected void onCancelled() {
    }

    private void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                LogUtil.e(TAG, e.toString());
            }
        }
        progressDialog = null;
    }

    /** The task's own hooks, as the listener that each execute starts with. */
    private class OwnListener extends TaskListener.Adapter<T> {

        OwnListener() {
            super(BaseHttpTask.this.mActivity);
        }

        @Override
        public void onPreExecute(HttpTask<T> task) {
            BaseHttpTask.this.onPreExecute();
        }

        @Override
        public void onSucceed(T result) {
            dismissDialog();
            BaseHttpTask.this.onSucceed(result);
        }

        @Override
        public void onCancelled(HttpTask<T> task) {
            dismissDialog();
            BaseHttpTask.this.onCancelled();
        }

        @Override
        public void onError(TaskResult.Status status) {
            dismissDialog();
            BaseHttpTask.this.onError(status);
        }

        @Override
        public void onError(ErrorCode errorCode) {
            dismissDialog();
            BaseHttpTask.this.onError(errorCode);
        }
    }
}
