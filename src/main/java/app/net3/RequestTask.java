/*
 * Sends one HTTP request per task through a single shared async client, and routes the response
 * back as a typed result. execute reads the request, builds headers and starts a host check on a
 * background scheduler. It then sends a GET, a form POST or a binary POST from the UI thread and
 * records the handle in a shared tracker. When the response arrives, processing moves to the
 * network scheduler, where a ResponseOption converts it, and the result is posted back to the UI
 * thread. There the failure hook runs and then the task's own listener, or HttpManager's callback
 * when the task has none.
 */
package app.net3;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.solnorix.http.bean.RequestMethod;
import com.solnorix.utils.LogUtil;
import com.solnorix.utils.UI_Utils;

import app.callback.FailureCallback;
import app.callback.ResultCallback;
import app.schedule.Scheduler2;
import app.schedule.Schedulers2;
import httputil.HttpUtils2;
import net.jalvovia.callback.TaskListener;
import net.jalvovia.request.Request2;
import net.jalvovia.runnable.ExecutableTask;
import net.jalvovia.tracking.Tracker2;

import java.lang.ref.WeakReference;
import java.net.URI;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHeader;

public abstract class RequestTask<T> {

    public static final String TAG = "d";

    /**
     * One client shared by every task in the process, with arguments false, 80 and 443; all three
     * request kinds go through it.
     */
    public static final AsyncHttpClient defaultConfig = new AsyncHttpClient(false, 80, 443);
    /**
     * Shared by all tasks; maps each running task to its request handle so that cancel and
     * cancelAll can reach it.
     */
    public static final RequestTracker requestTracker = new RequestTracker();

    /**
     * Response conversion runs on this scheduler, off the UI thread, before results are posted
     * back to it.
     */
    public final Scheduler2 taskExecutor;

    public Context context;
    public Request2 requestData;
    public ResponseOption<T> responseOption;
    public TaskListener<T> listener;

    /**
     * Without a context, requests are sent with a null context.
     */
    public RequestTask() {
        this(null);
    }

    public RequestTask(Context context) {
        this.context = context;
        this.taskExecutor = Schedulers2.getNetworkScheduler();
    }

    public static String getTag() {
        return TAG;
    }

    public static AsyncHttpClient getDefaultConfig() {
        return defaultConfig;
    }

    public static RequestTracker getTracker() {
        return requestTracker;
    }

    public static void cancelAll(){
        requestTracker.cancelAll();
    }

    /**
     * A listener set on this task takes over entirely, and its exceptions propagate to the caller.
     * Only when it is null is HttpManager's callback used, and that callback's exceptions are
     * printed and swallowed. onSuccess, onFailure, onProgress and onCancelled follow the same
     * pattern.
     */
    public void onStart(){
        LogUtil.d(TAG, "onTaskStart");
        TaskListener<T> l = listener;
        if (l != null) {
            l.onStart(this);
        } else {
            TaskListener<T> callback = HttpManager.getInstance().getCallback();
            if (callback != null) {
                try {
                    callback.onStart(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Called on the UI thread by dispatchSuccess, which turns an exception thrown here into
     * onFailure with a null result.
     */
    public void onSuccess(final int code, final T result){
        try {
            LogUtil.d(TAG, String.format("onTaskSuccess --> statusCode:%s || result:%s",
                    String.valueOf(code), result == null ? "" : result.toString()));
        } catch (Exception ignored) {
        }

        TaskListener<T> l = listener;
        if (l != null) {
            l.onSuccess(this, code, result);
        } else {
            TaskListener<T> callback = HttpManager.getInstance().getCallback();
            if (callback != null) {
                try {
                    callback.onSuccess(this, code, result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void onFailure(final int code, final T result, final Throwable throwable){
        try {
            LogUtil.d(TAG, String.format("onTaskFailure--> statusCode:%s || result:%s || throwable:%s",
                    String.valueOf(code),
                    result == null ? "" : result.toString(),
                    throwable != null ? throwable.getMessage() : ""));
        } catch (Exception ignored) {
        }

        TaskListener<T> l = listener;
        if (l != null) {
            l.onFailure(this, code, result, throwable);
        } else {
            TaskListener<T> callback = HttpManager.getInstance().getCallback();
            if (callback != null) {
                try {
                    callback.onFailure(this, code, result, throwable);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void onFailureHook(int code, T result, Throwable throwable) {
        // 子类钩子, 在分发成功或失败结果之前调用
    }

    public void onProgress(long bytesWritten, long totalSize) {
        TaskListener<T> l = listener;
        if (l != null){
            l.onProgress(this, bytesWritten, totalSize);
        } else {
            TaskListener<T> callback = HttpManager.getInstance().getCallback();
            if (callback != null) {
                try {
                    callback.onProgress(this, bytesWritten, totalSize);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void onCancelled() {
        LogUtil.d(TAG, "onTaskCancelled");
        TaskListener<T> l = listener;
        if (l != null) {
            l.onCancel(this);
        } else {
            TaskListener<T> callback = HttpManager.getInstance().getCallback();
            if (callback != null) {
                try {
                    callback.onCancel(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Overriding this to return false makes every request go out with a null context.
     */
    public boolean isEnabled(){
        return true;
    }

    /**
     * Charset that text responses are decoded with; executeRequest replaces a name the platform
     * does not support with UTF-8.
     */
    public String getEncoding(){
        return "UTF-8";
    }

    /** Hands a response to handleSuccess; an exception there reaches the failure callbacks on the UI thread. */
    private void deliverSuccess(final int code, final Header[] headers, final String response) {
        // Catches whatever handleSuccess throws, such as an exception from a ResultCallback, and
        // reports it as a failure that carries the raw response string as its result.
        try {
            handleSuccess(code, headers, response);
        } catch (final Exception e) {
            e.printStackTrace();
            UI_Utils.postToUiThread(new Runnable() {
                @Override
                public void run() {
                    dispatchFailure(code, response, e);
                }
            });
        }
    }

    /**
     * Runs on the network scheduler; only the final dispatch is posted to the UI thread. The
     * task's own ResponseOption wins outright: if it exists but has no ResultCallback, the raw
     * string is dispatched and HttpManager's default is never consulted. Only when the task has no
     * option does the default apply, in the same way. With neither option, the raw string goes out
     * unchanged.
     */
    public void handleSuccess(final int code, final Header[] headers, final String response) {
        final ResponseOption<T> respOpt = getResponseOption();
        if(respOpt != null){
            LogUtil.d(TAG, "onHandleResponseSuccessRequest response result use set response option");
            ResultCallback<T> processor = respOpt.getResultCallback();
            if(processor != null){
                // An exception from the callback leaves this method and is caught in
                // deliverSuccess.
                final T result = processor.onResult(code, response);
                LogUtil.d(TAG, "onHandleResponseSuccessRequest process result --> " + result);
                UI_Utils.postToUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dispatchSuccess(code, result);

                    }
                });
            } else {
                LogUtil.d(TAG, "onHandleResponseSuccessRequest processor is null ||result --> " + response);
                UI_Utils.postToUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dispatchSuccess(code, response);
                    }
                });
            }
            return;
        }
        final ResponseOption defaultRespOpt = HttpManager.getInstance().getResponseHandler();
        if(defaultRespOpt != null){
            LogUtil.d(TAG, "onHandleResponseSuccessRequest response result use def response option");
            ResultCallback processor = defaultRespOpt.getResultCallback();
            if(processor != null){
                final Object result = processor.onResult(code, response);
                LogUtil.d(TAG, "onHandleResponseSuccessRequest def response option process ||result --> " + result);
                UI_Utils.postToUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dispatchSuccess(code, result);
                    }
                });
            } else {
                LogUtil.d(TAG, "onHandleResponseSuccessRequest def response option processor is null ||result --> " + response);
                UI_Utils.postToUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dispatchSuccess(code, response);
                    }
                });
            }
        } else {
            LogUtil.d(TAG, "onHandleResponseSuccessRequest def response option is null ||result --> " + response);
            UI_Utils.postToUiThread(new Runnable() {
                @Override
                public void run() {
                    dispatchSuccess(code, response);
                }
            });
        }
    }

    /**
     * Runs the failure hook first, with a null throwable, and then onSuccess. The cast to T is
     * unchecked, so a result of another type reaches the listener as it is. An exception thrown by
     * onSuccess becomes onFailure with a null result and that exception.
     */
    public void dispatchSuccess(int code, final Object result) {
        try {
            LogUtil.d(TAG, String.format("onDispatchRequestSuccess--> statusCode:%s || result:%s",
                    String.valueOf(code),
                    result == null ? "" : result.toString()));
        } catch (Exception ignored) {
        }

        notifyFailureSafely(code, result, null);
        try {
            onSuccess(code, (T) result);
        } catch (Exception e) {
            e.printStackTrace();
            onFailure(code, null, e);
        }
    }

    /**
     * If the hook throws, it is called once more with a null result; a throw from that second call
     * propagates to the dispatcher.
     */
    public final void notifyFailureSafely(int code, Object result, Throwable throwable) {
        try {
            onFailureHook(code, (T) result, throwable);
        } catch (Exception e) {
            e.printStackTrace();
            onFailureHook(code, null, throwable);
        }
    }

    /**
     * Mirrors handleSuccess but uses the FailureCallback, and passes the library's throwable
     * through unchanged. The conversion runs on the network scheduler, and an exception from the
     * FailureCallback is not caught in this method.
     */
    public void handleFailure(final int code, final Header[] headers, final String response, final Throwable throwable) {
        final ResponseOption<T> respOpt = getResponseOption();
        if(respOpt != null){
            LogUtil.d(TAG, "onHandleResponseFailureRequest response result use set response option");
            FailureCallback<T> processor = respOpt.getFailureCallback();
            if(processor != null){
                final T result = processor.onFailure(code, response, throwable);
                LogUtil.d(TAG, "onHandleResponseFailureRequest process result --> " + result);
                UI_Utils.postToUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dispatchFailure(code, result, throwable);
                    }
                });
            } else{
                LogUtil.d(TAG, "onHandleResponseFailureRequest processor is null ||result --> " + response);
                UI_Utils.postToUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dispatchFailure(code, response, throwable);
                    }
                });
            }
            return;
        }
        ResponseOption defaultRespOpt = HttpManager.getInstance().getResponseHandler();
        if(defaultRespOpt != null){
            LogUtil.d(TAG, "onHandleResponseFailureRequest response result use def response option");
            FailureCallback processor = defaultRespOpt.getFailureCallback();
            if(processor != null){
                final Object result = processor.onFailure(code, response, throwable);
                LogUtil.d(TAG, "onHandleResponseFailureRequest def response option process result --> " + result);
                UI_Utils.postToUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dispatchFailure(code, result, throwable);
                    }
                });
            } else {
                LogUtil.d(TAG, "onHandleResponseFailureRequest def response option processor is null ||result --> " + response);
                UI_Utils.postToUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dispatchFailure(code, response, throwable);
                    }
                });
            }
        } else {
            LogUtil.d(TAG, "onHandleResponseFailureRequest def response option is null ||result --> " + response);
            UI_Utils.postToUiThread(new Runnable() {
                @Override
                public void run() {
                    dispatchFailure(code, response, throwable);
                }
            });
        }
    }

    public void dispatchFailure(int code, Object result, Throwable throwable) {
        try {
            LogUtil.d(TAG, String.format("onDispatchRequestFailure--> statusCode:%s || result:%s || throwable:%s",
                    String.valueOf(code),
                    result == null ? "" : result.toString(),
                    throwable != null ? throwable.getMessage() : ""));
        } catch (Exception ignored) {
        }

        // The hook sees the converted result before any listener does.
        notifyFailureSafely(code, result, throwable);

        try {
            // If onFailure throws, it is called again with a null result and the original
            // throwable.
            onFailure(code, (T) result, throwable);
        } catch (Exception e) {
            e.printStackTrace();
            onFailure(code, null, throwable);
        }
    }

    public Context getContext(){
        return context;
    }

    /**
     * POST unless a subclass overrides it; executeRequest sends only POST and GET and does nothing
     * for any other method.
     */
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }

    public Request2 getRequest() {
        return requestData;
    }

    public void setRequest(Request2 requestData) {
        this.requestData = requestData;
    }

    public ResponseOption<T> getResponseOption() {
        return responseOption;
    }

    public void setResponseOption(ResponseOption<T> responseOption) {
        this.responseOption = responseOption;
    }

    public TaskListener<T> getListener() {
        return listener;
    }

    public void setListener(TaskListener<T> listener) {
        this.listener = listener;
    }

    /**
     * Has no effect once a response handler has removed the task from the tracker, or before
     * execute has stored a handle.
     */
    public void cancel(){
        requestTracker.cancel(RequestTask.this);
    }

    /**
     * Starts the request and returns at once; results arrive later through the listener callbacks.
     */
    public RequestTask<T> execute(){
        executeRequest(requestData, responseOption);
        return this;
    }

    public void executeRequest(Request2 request, ResponseOption<T> respOpt){
        // A null request gives a null URL and no headers or params, and the call to the client
        // still happens.
        String url = request == null ? null : request.getUrl();
        String encoding = getEncoding();
        LogUtil.d(TAG, "request url-->" + url);
        RequestMethod method = getMethod();
        // For example, a subclass whose getEncoding returns a charset this device lacks ends up
        // decoding with UTF-8.
        if(!Charset.isSupported(encoding)){
            encoding = "UTF-8";
        }
        Map<String, String> h = request == null ? null : request.getHeaders();
        final Header[] headers = toHeaders(h);
        // The mismatch check is posted to the background scheduler, so it does not delay the
        // request.
        reportHostMismatch(url, h);
        if (method == RequestMethod.POST) {
            Map<String, Object> params = request == null ? null : request.getParams();
            // remove() takes the flag out of the request's own map, so it is never sent as a form
            // field, and a second execute of the same request finds no flag. Only a Boolean true
            // selects the binary path; the string "true" does not.
            Object isBytesData = params == null ? null : params.remove("is_bytes_data");
            boolean bytesData = false;
            if (isBytesData instanceof Boolean) {
                bytesData = (boolean) isBytesData;
            }
            if (bytesData) {
                postBytes(url, headers, params, encoding);
            } else {
                postParams(url, headers, params, encoding);
            }
        } else if (method == RequestMethod.GET) {
            // The anonymous Runnable needs effectively final copies, because encoding may have
            // been reassigned above.
            final String finalUrl = url;
            final String finalEncoding = encoding;
            // In every branch the client call is made on the UI thread, so the response handler is
            // also built there; callers on other threads are posted over.
            if(UI_Utils.isUiThread()){
                executeGet(finalUrl, headers, finalEncoding);
            } else {
                UI_Utils.postToUiThread(new Runnable() {
                    @Override
                    public void run() {
                        executeGet(finalUrl, headers, finalEncoding);
                    }
                });
            }
        }
    }

    private void postBytes(final String url, final Header[] headers, Map<String, Object> params, final String encoding) {
        // A byte array is sent as it is, and any other object as its toString() bytes in the
        // platform default charset. A missing "content" entry gives a null entity.
        Object content = params == null ? null : params.get("content");
        byte[] entity = null;
        if (content instanceof byte[]) {
            entity = (byte[]) content;
        } else if(content != null) {
            entity = content.toString().getBytes();
        }
        ByteArrayEntity bodyEntity = null;
        if (entity != null) {
            bodyEntity = new ByteArrayEntity(entity);
            // executeBinaryPost passes the same octet-stream type to the client as the
            // content-type argument.
            bodyEntity.setContentType("application/octet-stream");
        }
        final ByteArrayEntity bodyEntityRef = bodyEntity;
        if(UI_Utils.isUiThread()){
            executeBinaryPost(url, headers, bodyEntityRef, encoding);
        } else {
            UI_Utils.postToUiThread(new Runnable() {
                @Override
                public void run() {
                    executeBinaryPost(url, headers, bodyEntityRef, encoding);
                }
            });
        }
    }

    private void postParams(final String url, final Header[] headers, Map<String, Object> params, final String encoding) {
        final RequestParams requestParams = HttpUtils2.toRequestParams(params);
        if(UI_Utils.isUiThread()){
            executePost(url, requestParams, headers, encoding);
        } else {
            UI_Utils.postToUiThread(new Runnable() {
                @Override
                public void run() {
                    executePost(url, requestParams, headers, encoding);
                }
            });
        }
    }

    private void reportHostMismatch(String url, Map<String, String> h) {
        // There is nothing to compare without a URL or headers, because the tracker reads the fr
        // header.
        if (TextUtils.isEmpty(url) || h == null || h.isEmpty()) {
            return;
        }
        Schedulers2.getBackgroundScheduler().post(new HostNotEqualsTracker(url, h));
    }

    private void executeGet(String url, Header[] headers, String encoding) {
        LogUtil.d(TAG, String.format("executeGetRequest-->url:%s", url));
        // The tracker entry is added after the call returns and is keyed by this task, so
        // executing the same task again replaces its earlier handle.
        RequestHandle requestHandle = defaultConfig.get(isEnabled() ? context : null, url, headers, null, new TextResponseHandler(encoding));
        requestTracker.put(this, requestHandle);
    }

    private void executePost(String url, RequestParams requestParams, Header[] headers, String encoding) {
        try {
            LogUtil.d(TAG, String.format("executePostRequest-->url:%s \n params:%s", url, requestParams));
        } catch (Exception ignored) {
        }

        RequestHandle requestHandle = defaultConfig.post(isEnabled() ? context : null, url, headers, requestParams, null, new TextResponseHandler(encoding));
        requestTracker.put(this, requestHandle);
    }

    private void executeBinaryPost(final String url, final Header[] headers, HttpEntity entity, final String encoding) {
        RequestHandle requestHandle = defaultConfig.post(isEnabled() ? context : null, url, headers, entity, "application/octet-stream", new BinaryResponseHandler());
        requestTracker.put(this, requestHandle);
    }

    /**
     * Returns null, not an empty array, for a null or empty map; the header order follows the
     * map's iteration order.
     */
    private Header[] toHeaders(Map<String, String> h) {
        Header[] headers = null;
        if (h != null && !h.isEmpty()){
            List<Header> headerList = new ArrayList<>(h.size());
            for (Map.Entry<String, String> entry : h.entrySet()) {
                headerList.add(new BasicHeader(entry.getKey(), entry.getValue()));
            }
            headers = headerList.toArray(new Header[headerList.size()]);
        }
        return headers;
    }


    /**
     * Receives binary responses and feeds them into the text pipeline as Base64 strings, so
     * ResponseOption callbacks always get a String.
     */
    public class BinaryResponseHandler extends AsyncHttpResponseHandler {

        public BinaryResponseHandler() {
        }

        @Override
        public void onStart() {
            super.onStart();
            RequestTask.this.onStart();
        }

        @Override
        public void onSuccess(final int statusCode, final Header[] headers, final byte[] b) {
            // The task leaves the tracker before delivery, so cancel() finds nothing to cancel
            // once a response is in.
            getTracker().remove(RequestTask.this);
            taskExecutor.post(new ExecutableTask() {
                @Override
                public void execute() {
                    try {
                        // Flag 0 is Base64.DEFAULT, which wraps the output with line breaks, and
                        // null bytes give a null string. removeTask sits in finally so the
                        // scheduler drops this task even when delivery throws.
                        deliverSuccess(statusCode, headers, b == null ? null : android.util.Base64.encodeToString(b, 0));
                    } finally {
                        taskExecutor.removeTask(this);
                    }
                }
            });
        }

        @Override
        public void onFailure(final int statusCode, final Header[] headers, final byte[] b, final Throwable throwable) {
            getTracker().remove(RequestTask.this);
            taskExecutor.post(new ExecutableTask() {
                @Override
                public void execute() {
                    // Failure bodies are Base64-encoded the same way before handleFailure converts
                    // them.
                    RequestTask.this.handleFailure(statusCode, headers, b == null ? null : android.util.Base64.encodeToString(b, 0), throwable);
                    taskExecutor.removeTask(this);
                }
            });
        }

        @Override
        public void onCancel() {
            // Forwards the cancel at once, on whatever thread the library calls this, with no
            // scheduler hop.
            super.onCancel();
            getTracker().remove(RequestTask.this);
            RequestTask.this.onCancelled();
        }

        @Override
        public void onProgress(long bytesWritten, long totalSize) {
            super.onProgress(bytesWritten, totalSize);
            RequestTask.this.onProgress(bytesWritten, totalSize);
        }

        @Override
        public void onUserException(Throwable e) {
            super.onUserException(e);
        }
    }

    /**
     * Decodes bodies with the task's checked encoding and sends them through the same conversion
     * and dispatch path as binary responses.
     */
    public class TextResponseHandler extends TextHttpResponseHandler {

        public TextResponseHandler(String encoding) {
            super(encoding);
        }

        @Override
        public void onStart() {
            super.onStart();
            RequestTask.this.onStart();
        }

        @Override
        public void onFailure(final int statusCode, final Header[] headers, final String response, final Throwable throwable) {
            try {
                // Logged at error level with the throwable, before the task leaves the tracker.
                LogUtil.e(TAG, String.format("response handler onFailure-->statusCode %s content %s", String.valueOf(statusCode), response), throwable);
            } catch (Exception ignored) {
            }
            getTracker().remove(RequestTask.this);
            taskExecutor.post(new ExecutableTask() {
                @Override
                public void execute() {
                    RequestTask.this.handleFailure(statusCode, headers, response, throwable);
                    taskExecutor.removeTask(this);
                }
            });
        }

        @Override
        public void onSuccess(final int statusCode, final Header[] headers, final String response) {
            try {
                LogUtil.d(TAG, String.format("response handler onSuccess-->statusCode %s content %s", String.valueOf(statusCode), response));
            } catch (Exception ignored) {
            }
            getTracker().remove(RequestTask.this);
            taskExecutor.post(new ExecutableTask() {
                @Override
                public void execute() {
                    try {
                        deliverSuccess(statusCode, headers, response);
                    } finally {
                        taskExecutor.removeTask(this);
                    }
                }
            });
        }

        @Override
        public void onCancel() {
            super.onCancel();
            getTracker().remove(RequestTask.this);
            RequestTask.this.onCancelled();
        }

        @Override
        public void onProgress(long bytesWritten, long totalSize) {
            super.onProgress(bytesWritten, totalSize);
            RequestTask.this.onProgress(bytesWritten, totalSize);
        }

        @Override
        public void onUserException(Throwable e) {
            super.onUserException(e);
        }
    }


    public static class HostNotEqualsTracker extends ExecutableTask {
        public static final String IP_PATTERN_STRING = "^(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])\\.(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])\\.(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])\\.(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])$";
        public static final Pattern IP_PATTERN = Pattern.compile(IP_PATTERN_STRING);

        public static final String EVENT_HOST_NOT_EQUALS = "http_host_not_equals";

        public String url;
        /**
         * Holds the request headers, not the body parameters.
         */
        public Map<String, String> params;

        public HostNotEqualsTracker(@NonNull String url, @NonNull Map<String, String> params) {
            super();
            this.url = url;
            this.params = params;
        }

        @Override
        public void execute() {
            try {
                long startTime = SystemClock.elapsedRealtime();
                // URI.create throws on a malformed URL; that and any other throwable is swallowed
                // by the outer catch, so the check cannot disturb the request.
                String host = URI.create(url).normalize().getHost();
                // fr is a request header; an empty host or a missing header ends the check before
                // the timing log.
                String fr_host = params.get("fr");
                if (TextUtils.isEmpty(host) || TextUtils.isEmpty(fr_host)) {
                    return;
                }
                boolean isIp = IP_PATTERN.matcher(host).matches();
                LogUtil.d(RequestTask.getTag(), "HttpHostNotEqualsTracker's host is ip --> " + isIp);
                if (!isIp && !TextUtils.equals(host, fr_host)) {
                    // 非 IP 且 host 与 fr_host 不一致时, 上报埋点
                    HashMap<String, Object> trackParams = new HashMap<>(2);
                    // The event carries the uuid header, which is null when absent, and the full
                    // URL, with fr_host as its second argument.
                    trackParams.put("uuid", params.get("uuid"));
                    trackParams.put("url", url);
                    Tracker2.getInstance().trackEvent(EVENT_HOST_NOT_EQUALS, fr_host, trackParams);
                    LogUtil.d(RequestTask.getTag(), "HttpHostNotEqualsTracker exist not equals host");
                }
                // Elapsed time comes from the monotonic clock and is only logged.
                long consumeTime = SystemClock.elapsedRealtime() - startTime;
                LogUtil.d(RequestTask.getTag(), String.format("HttpHostNotEqualsTracker's host is ip [%s] and wastes time [%s ms]", isIp, consumeTime));
            } catch (Throwable ignore) {
            }
        }
    }

    /**
     * Both the task keys and the handles are held weakly. So an entry disappears once its task is
     * unreachable, and a handle can be collected while its entry stays. RequestTask itself does
     * not override equals, so keys compare by identity.
     */
    public static class RequestTracker {

        public final WeakHashMap<RequestTask, WeakReference<RequestHandle>> requests = new WeakHashMap<>();

        public RequestTracker() {
        }

        /**
         * Cancels each live handle, with interruption, unless it is both finished and cancelled.
         * Then it empties the whole map, including skipped entries and entries whose handle was
         * already collected.
         */
        public void cancelAll(){
            for (RequestTask task : requests.keySet()){
                WeakReference<RequestHandle> ref = requests.get(task);
                RequestHandle handle = ref == null ? null : ref.get();
                if (handle != null) {
                    // Handles for which both isFinished() and isCancelled() return true are left as they are.
                    if (handle.isFinished() && handle.isCancelled()) {
                        continue;
                    }
                    handle.cancel(true);
                }
            }
            requests.clear();
        }

        /**
         * Unlike cancelAll, this removes the entry only when a live handle was cancelled. A
         * cleared reference, or a handle already finished and cancelled, leaves the entry until
         * remove or garbage collection.
         */
        public void cancel(RequestTask task){
            WeakReference<RequestHandle> ref = requests.get(task);
            RequestHandle handle = ref == null ? null : ref.get();
            if (handle != null){
                if (handle.isFinished() && handle.isCancelled()) {
                    return;
                }
                handle.cancel(true);
                requests.remove(task);
            }
        }

        public void put(RequestTask task, RequestHandle handle) {
            // A second put for the same task replaces its earlier handle.
            requests.put(task, new WeakReference<>(handle));
        }

        public void remove(RequestTask task) {
            requests.remove(task);
        }
    }
}
