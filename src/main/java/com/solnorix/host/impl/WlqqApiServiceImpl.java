/*
 * Exposes network requests to callers that talk JSON strings through a host service, and turns
 * each request into a configured HTTP task. call() picks one of three operations: start an
 * asynchronous task, cancel one by id, or run one synchronously. Both start paths parse the same
 * JSON fields and flag bits, build a task whose getters feed those values to the base task class,
 * and attach a listener that turns the task's outcome into a response string for the caller's
 * callback. Asynchronous tasks are kept in a shared static table from the moment they start until
 * a terminal listener event or cancel() removes them.
 */
package com.solnorix.host.impl;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;

import com.solnorix.host.HostService;
import com.solnorix.httptask.exception.ErrorCode;
import com.solnorix.httptask.task.TaskResult;
import com.solnorix.utils.LogUtil;

import java.io.File;
import java.lang.reflect.Type;
import java.net.URI;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.host.HostProvider;
import app.task.BaseWlqqTask;
import app.task.RequestParams2;
import app.task.TaskEventListener;
import task.SyncWlqqTask;

public class WlqqApiServiceImpl
        implements HostServiceImpl.Service, HostService.WlqqApiService {
    public static final String TAG = "WlqqApiServiceImpl";
    /**
     * Table of running asynchronous tasks keyed by task id. execute() adds each entry before the
     * task starts. cancel() removes it, and so do the listener's onSucceed, both onError methods
     * and onCancelled. Synchronous tasks are never added.
     */
    public static final LongSparseArray<DelegateTask> IN_FLIGHT_TASKS = new LongSparseArray<>();
    public static final String SCHEME_FILE = "file://";
    /**
     * Number of characters stripped from a parameter value that starts with the file scheme, so
     * the rest is used as a local path.
     */
    public static final int SCHEME_FILE_PREFIX_LENGTH = SCHEME_FILE.length();
    public static final String SCHEME_HTTP = "http";
    public static final String SCHEME_HTTPS = "https";
    /**
     * Last id handed out by nextTaskId(). Only read or written inside that synchronized method.
     */
    private static long sLastTaskId;

    /**
     * Returns the current milliseconds since boot, or one more than the last id if the clock
     * hasn't moved past it. Example: the clock reads 5000 and the last id was 5000, so this
     * returns 5001 and stores it. Since the method is synchronized, two tasks made at the same
     * moment still get different, increasing ids.
     */
    private static synchronized long nextTaskId() {
        long id = Math.max(SystemClock.elapsedRealtime(), sLastTaskId + 1);
        sLastTaskId = id;
        return id;
    }

    /**
     * Dispatches on the operation code: 0 starts an asynchronous task, 1 cancels one (here
     * requestData is the task id as text), and 2 runs a task synchronously. Any other code gets an
     * operation-not-found error response instead of an exception.
     */
    @Override
    public String call(int operationType, String requestData, HostService.Callback callback)
            throws Exception {
        switch (operationType) {
            case 0:
                return execute(requestData, callback);
            case 1:
                return cancel(requestData);
            case 2:
                return syncExecute(requestData, callback);
            default:
                return HostServiceImpl.responseErrorOperationNotFound(
                        "WlqqApiService", operationType);
        }
    }

    /**
     * Starts an asynchronous request and returns at once with the task id as the OK payload. The
     * outcome comes later through the callback.
     */
    private String execute(String requestData, HostService.Callback callback) {
        try {
            JSONObject jsonObject = new JSONObject(requestData);
            // host, serviceAPIUrl, dispatchApi and flags are required, and a missing one throws
            // JSONException, which becomes an illegal-argument response with code 0. hostType is
            // optional and defaults to an empty string.
            String host = jsonObject.getString("host");
            String hostType = jsonObject.optString("hostType");
            String serviceApiUrl = jsonObject.getString("serviceAPIUrl");
            String dispatchApi = jsonObject.getString("dispatchApi");

            // Extract parameters
            ArrayMap<String, Object> paramsMap = new ArrayMap<>();
            // The parameter object is optional. Without it the task runs with an empty parameter
            // map.
            JSONObject jsonParams = jsonObject.optJSONObject("paramString");
            if (jsonParams != null) {
                for (Iterator<String> it = jsonParams.keys(); it.hasNext(); ) {
                    String key = it.next();
                    Object value = jsonParams.get(key);
                    if (value instanceof String) {
                        String valueStr = (String) value;
                        if (valueStr.startsWith(SCHEME_FILE)) {
                            value = new File(valueStr.substring(SCHEME_FILE_PREFIX_LENGTH));
                        }
                    }
                    paramsMap.put(key, value);
                }
            }

            // Extract headers
            ArrayMap<String, String> headers = new ArrayMap<>();
            // Only string header values are kept. A number or nested object under a header key is
            // dropped without an error.
            JSONObject jsonHeaders = jsonObject.optJSONObject("headerString");
            if (jsonHeaders != null) {
                for (Iterator<String> it = jsonHeaders.keys(); it.hasNext(); ) {
                    String key = it.next();
                    Object value = jsonHeaders.get(key);
                    if (value instanceof String) {
                        headers.put(key, (String) value);
                    }
                }
            }

            // Bit 0x01 is encrypt, 0x02 new encrypt, 0x04 secured action, 0x08 no-session API and
            // 0x10 proxy. Bits 0x20, 0x40 and 0x80 are read by parseSilentMode.
            int flags = jsonObject.getInt("flags");
            // decode flag
            boolean isEncrypt = isFlagSet(flags, 0x00000001);
            boolean isNewEncrypt = isFlagSet(flags, 0x00000002);
            boolean isSecuredAction = isFlagSet(flags, 0x00000004);
            boolean isNoSessionApi = isFlagSet(flags, 0x00000008);
            boolean isProxyEnabled = isFlagSet(flags, 0x00000010);

            // The constructor assigns the id, so the id exists before the listener and table entry
            // that depend on it.
            DelegateTask task = new DelegateTask(host,
                    hostType,
                    serviceApiUrl,
                    isEncrypt,
                    isNewEncrypt,
                    isSecuredAction,
                    dispatchApi,
                    isNoSessionApi,
                    isProxyEnabled,
                    headers);
            task.setSilentMode(parseSilentMode(flags));
            final long taskId = task.getTaskId();
            // The listener is given the id so its terminal callbacks can remove this same entry
            // from the table.
            task.setListener(new DelegateTaskListener(taskId, callback));
            // Registered before execute(), so cancel() can find the task as soon as the id has
            // been returned, and a listener callback that fires early has an entry to remove.
            IN_FLIGHT_TASKS.put(taskId, task);
            // The parameter map is wrapped in RequestParams2 for the asynchronous base task. The
            // synchronous path passes its map directly instead.
            task.execute(new RequestParams2(paramsMap));
            return HostServiceImpl.responseOk(String.valueOf(taskId));
        } catch (JSONException e) {
            e.printStackTrace();
            return HostServiceImpl.responseErrorIllegalArgument("WlqqApiService",
                    0, e.toString());
        }
    }

    /**
     * Maps flag bits to a silent-mode value. 0x40 and 0x80 together give 6, 0x40 alone gives 2,
     * and 0x80 alone gives 4. Only when neither is set does 0x20 count, giving 6, and otherwise 1.
     * Example: flags 0x60 has 0x40 set and 0x80 clear, so the result is 2 and the 0x20 bit is
     * ignored.
     */
    private int parseSilentMode(int flags) {
        boolean noWarn = isFlagSet(flags, 0x00000040);
        boolean noLoading = isFlagSet(flags, 0x00000080);
        if (noWarn) {
            if (noLoading) {
                return 6;
            } else {
                return 2;
            }
        } else {
            if (noLoading) {
                return 4;
            }
        }
        if (isFlagSet(flags, 0x00000020)) {
            return 6;
        } else {
            return 1;
        }
    }

    /**
     * Tests a bit with a bitwise AND compared against zero. Example: flags 0x05 with flag 0x04
     * gives 4, which is greater than zero, so the bit is set.
     */
    public static boolean isFlagSet(int flags, int flag) {
        return (flags & flag) > 0;
    }

    /**
     * Looks the id up in the table. A known task is cancelled and its entry removed, and the
     * caller gets an OK response with empty data.
     */
    private String cancel(String taskId) {
        try {
            final long tid = Long.parseLong(taskId);
            final DelegateTask task = IN_FLIGHT_TASKS.get(tid);
            if (task != null) {
                task.cancelCurTask();
                IN_FLIGHT_TASKS.remove(tid);
                return HostServiceImpl.responseOkWithEmptyData();
            }

            // The id parsed as a number but no running task has it, either because it finished,
            // was already cancelled, or came from a synchronous run.
            return HostServiceImpl.responseErrorIllegalArgument("WlqqApiService",
                    1, String.format(Locale.CHINA, "taskId: %d not found", tid));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // Reached only when the id text is not a valid long, after the NumberFormatException has
        // been caught.
        return HostServiceImpl.responseErrorIllegalArgument("WlqqApiService",
                1,
                String.format(Locale.CHINA, "taskId: %s data type should be long ", taskId));
    }

    /**
     * Parses the request the same way as execute(), but runs the task through syncExecute and does
     * not register it in the table. The returned id therefore can't be used with cancel(), which
     * reports it as not found.
     */
    private String syncExecute(String requestData, HostService.Callback callback) {
        try {
            JSONObject jsonObject = new JSONObject(requestData);
            String host = jsonObject.getString("host");
            String hostType = jsonObject.optString("hostType");
            String serviceApiUrl = jsonObject.getString("serviceAPIUrl");
            String dispatchApi = jsonObject.getString("dispatchApi");

            // Extract parameters
            HashMap<String, Object> paramsMap = new HashMap<>();
            // Parameters go into a HashMap here, which syncExecute takes directly, while the
            // asynchronous path uses an ArrayMap wrapped in RequestParams2.
            JSONObject jsonParams = jsonObject.optJSONObject("paramString");
            if (jsonParams != null) {
                for (Iterator<String> it = jsonParams.keys(); it.hasNext(); ) {
                    String key = it.next();
                    Object value = jsonParams.get(key);
                    if (value instanceof String) {
                        String valueStr = (String) value;
                        if (valueStr.startsWith(SCHEME_FILE)) {
                            value = new File(valueStr.substring(SCHEME_FILE_PREFIX_LENGTH));
                        }
                    }
                    paramsMap.put(key, value);
                }
            }

            // Extract headers
            ArrayMap<String, String> headers = new ArrayMap<>();
            JSONObject jsonHeaders = jsonObject.optJSONObject("headerString");
            if (jsonHeaders != null) {
                for (Iterator<String> it = jsonHeaders.keys(); it.hasNext(); ) {
                    String key = it.next();
                    Object value = jsonHeaders.get(key);
                    if (value instanceof String) {
                        headers.put(key, (String) value);
                    }
                }
            }

            int flags = jsonObject.getInt("flags");
            // decode flag
            boolean isEncrypt = isFlagSet(flags, 0x00000001);
            boolean isNewEncrypt = isFlagSet(flags, 0x00000002);
            boolean isSecuredAction = isFlagSet(flags, 0x00000004);
            boolean isNoSessionApi = isFlagSet(flags, 0x00000008);
            boolean isProxyEnabled = isFlagSet(flags, 0x00000010);

            // This task's id is read straight from the clock rather than from nextTaskId().
            SyncDelegateTask task = new SyncDelegateTask(host,
                    hostType,
                    serviceApiUrl,
                    isEncrypt,
                    isNewEncrypt,
                    isSecuredAction,
                    dispatchApi,
                    isNoSessionApi,
                    isProxyEnabled,
                    headers);
            task.setSilentMode(parseSilentMode(flags));

            final long taskId = task.getTaskId();
            task.setListener(new SyncDelegateTaskListener(taskId, callback));
            // The task's outcome is reported through SyncDelegateTaskListener and the callback.
            // This method returns the OK id response after syncExecute returns.
            task.syncExecute(paramsMap);

            return HostServiceImpl.responseOk(String.valueOf(taskId));
        } catch (JSONException e) {
            e.printStackTrace();
            return HostServiceImpl.responseErrorIllegalArgument("WlqqApiService",
                    0, e.toString());
        }
    }

    /**
     * Turns the events of an asynchronous task into callback responses and removes the task's
     * table entry on each terminal event.
     */
    public static class DelegateTaskListener implements TaskEventListener<String> {
        public final long mTaskId;
        public final HostService.Callback mCallback;
        /**
         * Starts as an empty string and is set in onPreExecute from the task's request UUID. A
         * success reported before that would send an empty uuid.
         */
        public String mUuid;

        private DelegateTaskListener(long taskId, HostService.Callback callback) {
            mTaskId = taskId;
            mCallback = callback;
            mUuid = "";
        }

        @Override
        public void onSucceed(String data) {
            LogUtil.d(TAG, String.format(Locale.CHINA, "taskId: %d onSucceed, data: %s", mTaskId, data));
            // Removes the entry before calling back, so cancel() with this id reports not found
            // from then on.
            IN_FLIGHT_TASKS.remove(mTaskId);
            // A success response carries {"uuid":"..."} as its message and the task's raw string
            // result as its data.
            mCallback.onData(HostServiceImpl.response(HostService.Response.OK.status, packMsg(), data));
        }

        /**
         * Sends ERR_HOST_INTERNAL with a JSON body holding the error code and message.
         */
        @Override
        public void onError(ErrorCode errorCode) {
            LogUtil.d(TAG, String.format(Locale.CHINA, "taskId: %d onError code: %s, message: %s",
                    mTaskId, errorCode.getCode(), errorCode.getMessage()));
            IN_FLIGHT_TASKS.remove(mTaskId);
            JSONObject errorJson = new JSONObject();
            try {
                errorJson.put("errorCode", errorCode.getCode());
                errorJson.put("errorMsg", errorCode.getMessage());
                mCallback.onData(HostServiceImpl.responseError(HostService.Response.ERR_HOST_INTERNAL.status,
                        errorJson.toString()));
            } catch (JSONException e) {
                // If adding a field fails, the error response is still sent with whatever fields
                // were added, so the caller always hears back.
                e.printStackTrace();
                mCallback.onData(HostServiceImpl.responseError(HostService.Response.ERR_HOST_INTERNAL.status,
                        errorJson.toString()));
            }
        }

        /**
         * Cancellation only removes the table entry. No response is sent through the callback.
         */
        @Override
        public void onCancelled(BaseWlqqTask<String> task) {
            LogUtil.d(TAG, String.format(Locale.CHINA, "taskId: %d onCancelled", mTaskId));
            IN_FLIGHT_TASKS.remove(mTaskId);
        }

        /**
         * Failure at the transport level is reported as ERR_COMMUNICATION, with the status's enum
         * name as the message.
         */
        @Override
        public void onError(TaskResult.Status status) {
            LogUtil.d(TAG, String.format(Locale.CHINA, "taskId: %d onFailure status: %s", mTaskId, status.toString()));
            IN_FLIGHT_TASKS.remove(mTaskId);
            mCallback.onData(HostServiceImpl.responseError(HostService.Response.ERR_COMMUNICATION.status,
                    status.name()));
        }

        @Override
        public void onPreExecute(BaseWlqqTask<String> task) {
            LogUtil.d(TAG, String.format(Locale.CHINA, "taskId: %d onPreExecute", mTaskId));
            // The UUID is captured here so packMsg can return it with the eventual success.
            mUuid = task.getRequestUuid();
            LogUtil.d(TAG, String.format(Locale.CHINA, "mUuid: %s onPreExecute", mUuid));
        }

        @Override
        public void onProgressUpdate(BaseWlqqTask<String> task, Object progress) {
        }

        /**
         * Builds the message JSON by string formatting. Example: a uuid of abc gives
         * {"uuid":"abc"}.
         */
        private String packMsg() {
            return String.format(Locale.CHINA, "{\"uuid\":\"%s\"}", mUuid);
        }
    }

    /**
     * Same event mapping for synchronous tasks, but with no table to clean up and no uuid message:
     * success sends responseOk with the raw data.
     */
    public static class SyncDelegateTaskListener implements TaskEventListener<String> {
        public final long mTaskId;
        public final HostService.Callback mCallback;

        private SyncDelegateTaskListener(long taskId, HostService.Callback callback) {
            mTaskId = taskId;
            mCallback = callback;
        }

        @Override
        public void onSucceed(String data) {
            LogUtil.d(TAG, String.format(Locale.CHINA, "taskId: %d onSucceed, data: %s", mTaskId, data));
            mCallback.onData(HostServiceImpl.responseOk(data));
        }

        @Override
        public void onError(ErrorCode errorCode) {
            LogUtil.d(TAG, String.format(Locale.CHINA, "taskId: %d onError code: %s, message: %s",
                    mTaskId, errorCode.getCode(), errorCode.getMessage()));
            JSONObject errorJson = new JSONObject();
            try {
                errorJson.put("errorCode", errorCode.getCode());
                errorJson.put("errorMsg", errorCode.getMessage());
                mCallback.onData(HostServiceImpl.responseError(HostService.Response.ERR_HOST_INTERNAL.status,
                        errorJson.toString()));
            } catch (JSONException e) {
                e.printStackTrace();
                mCallback.onData(HostServiceImpl.responseError(HostService.Response.ERR_HOST_INTERNAL.status,
                        errorJson.toString()));
            }
        }

        @Override
        public void onCancelled(BaseWlqqTask<String> task) {
            LogUtil.d(TAG, String.format(Locale.CHINA, "taskId: %d onCancelled", mTaskId));
        }

        @Override
        public void onError(TaskResult.Status status) {
            LogUtil.d(TAG, String.format(Locale.CHINA, "taskId: %d onFailure status: %s", mTaskId, status.toString()));
            mCallback.onData(HostServiceImpl.responseError(HostService.Response.ERR_COMMUNICATION.status,
                    status.name()));
        }

        @Override
        public void onPreExecute(BaseWlqqTask<String> task) {
            LogUtil.d(TAG, String.format(Locale.CHINA, "taskId: %d onPreExecute", mTaskId));
        }

        @Override
        public void onProgressUpdate(BaseWlqqTask<String> task, Object progress) {
        }
    }

    /**
     * Asynchronous task whose settings are fixed at construction from the parsed request. Each
     * overridden getter returns one of them to the base task class.
     */
    public static class DelegateTask extends BaseWlqqTask<String> {
        public final String mHost;
        public final String mHostType;
        public final String mServiceApiUrl;
        public final boolean mIsEncrypt;
        public final boolean mIsNewEncrypt;
        public final boolean mIsSecuredAction;
        public final String mDispatchApi;
        public final boolean mIsNoSessionApi;
        public final boolean mIsProxyEnabled;
        public final Map<String, String> mHeaderMap;
        /**
         * Key in IN_FLIGHT_TASKS and the id returned to callers of execute().
         */
        public final long mTaskId;

        private DelegateTask(String host, String hostType, String serviceApiUrl,
                             boolean isEncrypt, boolean isNewEncrypt, boolean isSecuredAction,
                             String dispatchApi, boolean isNoSessionApi, boolean isProxyEnabled,
                             @NonNull Map<String, String> headers) {
            mHost = host;
            mHostType = hostType;
            mServiceApiUrl = serviceApiUrl;
            mIsEncrypt = isEncrypt;
            mIsNewEncrypt = isNewEncrypt;
            mIsSecuredAction = isSecuredAction;
            mDispatchApi = dispatchApi;
            mIsNoSessionApi = isNoSessionApi;
            mIsProxyEnabled = isProxyEnabled;
            mHeaderMap = headers;
            // The id starts from milliseconds since boot, including deep sleep, and is kept above
            // the previous id so each task gets its own. It is the key into IN_FLIGHT_TASKS and
            // the string that execute() returns to the caller.
            mTaskId = nextTaskId();

            // 整理上报埋点信息
            mHttpReportData.api = getRemoteServiceAPIUrl();
            // Both report fields are computed through getRemoteServiceAPIUrl and
            // getForwardRouteHost, which read mServiceApiUrl and mHost, so these lines must stay
            // after those fields are assigned.
            mHttpReportData.fr = getForwardRouteHost();
        }

        @Override
        public HostProvider.HostType getHostType() {
            return new HostProvider.HostType(mHostType);
        }

        @Override
        public String getRemoteServiceAPIUrl() {
            return mServiceApiUrl;
        }

        @Override
        public boolean isEncrypt() {
            return mIsEncrypt;
        }

        @Override
        public String getDispatchApi() {
            return "/v3/mobile/dispatch";
        }

        /**
         * An empty host gives an empty string. If the host type calls for HTTPS, the URL is
         * upgraded and the proxy setting is not checked. Otherwise, with the proxy bit set, the
         * pool host is used when it is non-empty, and the request host is used in every other
         * case.
         */
        @Override
        public String getHost() {
            if (TextUtils.isEmpty(mHost)) {
                return "";
            }

            HostProvider.HostType hostType = getHostType();
            if (HostProvider.shouldUseHttps(hostType)) {
                String scheme = URI.create(mHost).normalize().getScheme();
                String result = mHost;
                LogUtil.d(TAG, String.format("HostType[%s]'s Scheme is [%s] in plugin api task", hostType.name, scheme));
                if (SCHEME_HTTP.equalsIgnoreCase(scheme)) {
                    result = mHost.replaceFirst(scheme, SCHEME_HTTPS);
                }
                LogUtil.d(TAG, String.format("%s--replaced-->%s", mHost, result));
                return result;
            } else if (mIsProxyEnabled) {
                String poolHost = HostProvider.getPoolHost();
                return TextUtils.isEmpty(poolHost) ? mHost : poolHost;
            }
            return mHost;
        }

        @Override
        public boolean isNewEncrypt(String serviceApiUrl) {
            return true;
        }

        @Override
        public boolean isSecuredAction() {
            return mIsSecuredAction;
        }

        /**
         * Gives the host name used for request reporting: null for an empty host, otherwise the
         * host part of the parsed URL.
         */
        @Override
        public String getForwardRouteHost() {
            if (TextUtils.isEmpty(mHost)) {
                return null;
            }

            try {
                // For a string with no scheme, such as "a.example", URI parsing succeeds but
                // getHost returns null, and that null is returned without using the fallback.
                return URI.create(mHost).normalize().getHost();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Reached only when URI.create throws on the host string. The inherited
            // splitDomainHost then provides the value.
            return splitDomainHost(mHost);
        }

        @Override
        public Type getResultType() {
            return String.class;
        }

        @Override
        public Map<String, String> headers() {
            return mHeaderMap;
        }

        @Override
        public boolean isNoSessionApi(String serviceApiUrl) {
            return mIsNoSessionApi;
        }

        public long getTaskId() {
            return mTaskId;
        }
    }

    /**
     * Synchronous counterpart of DelegateTask, with the same settings and getters but built on the
     * synchronous base task.
     */
    public static class SyncDelegateTask extends SyncWlqqTask<String> {
        public final String mHost;
        public final String mHostType;
        public final String mServiceApiUrl;
        public final boolean mIsEncrypt;
        public final boolean mIsNewEncrypt;
        public final boolean mIsSecuredAction;
        public final String mDispatchApi;
        public final boolean mIsNoSessionApi;
        public final boolean mIsProxyEnabled;
        public final Map<String, String> mHeaderMap;
        public final long mTaskId;

        private SyncDelegateTask(String host, String hostType, String serviceApiUrl,
                                 boolean isEncrypt, boolean isNewEncrypt, boolean isSecuredAction,
                                 String dispatchApi, boolean isNoSessionApi, boolean isProxyEnabled,
                                 @NonNull Map<String, String> headers) {
            mHost = host;
            mHostType = hostType;
            mServiceApiUrl = serviceApiUrl;
            mIsEncrypt = isEncrypt;
            mIsNewEncrypt = isNewEncrypt;
            mIsSecuredAction = isSecuredAction;
            mDispatchApi = dispatchApi;
            mIsNoSessionApi = isNoSessionApi;
            mIsProxyEnabled = isProxyEnabled;
            mHeaderMap = headers;
            // Milliseconds since boot at construction. Used only in log lines and as the id
            // returned by syncExecute, never as a table key.
            mTaskId = SystemClock.elapsedRealtime();

            // 整理上报埋点信息
            mHttpReportData.api = getRemoteServiceAPIUrl();
            mHttpReportData.fr = getForwardRouteHost();
        }

        @Override
        public boolean isEncrypt() {
            return mIsEncrypt;
        }

        @Override
        public String getDispatchApi() {
            return "/v3/mobile/dispatch";
        }

        /**
         * Same rules as DelegateTask.getHost: an empty host gives an empty string, HTTPS host
         * types get http upgraded to https, and otherwise the proxy bit selects a non-empty pool
         * host.
         */
        @Override
        public String getHost() {
            if (TextUtils.isEmpty(mHost)) {
                return "";
            }

            HostProvider.HostType hostType = getHostType();
            if (HostProvider.shouldUseHttps(hostType)) {
                String scheme = URI.create(mHost).normalize().getScheme();
                String result = mHost;
                LogUtil.d(TAG, String.format("HostType[%s]'s Scheme is [%s] in plugin api task", hostType.name, scheme));
                if (SCHEME_HTTP.equalsIgnoreCase(scheme)) {
                    result = mHost.replaceFirst(scheme, SCHEME_HTTPS);
                }
                LogUtil.d(TAG, String.format("%s--replaced-->%s", mHost, result));
                return result;
            } else if (mIsProxyEnabled) {
                String poolHost = HostProvider.getPoolHost();
                return TextUtils.isEmpty(poolHost) ? mHost : poolHost;
            }
            return mHost;
        }

        @Override
        public boolean isNewEncrypt(String serviceApiUrl) {
            return true;
        }

        @Override
        public HostProvider.HostType getHostType() {
            return new HostProvider.HostType(mHostType);
        }

        @Override
        public String getRemoteServiceAPIUrl() {
            return mServiceApiUrl;
        }

        @Override
        public boolean isSecuredAction() {
            return mIsSecuredAction;
        }

        /**
         * Same rules as DelegateTask.getForwardRouteHost. It is called from the constructor to
         * fill the report's forward-route field.
         */
        @Override
        public String getForwardRouteHost() {
            if (TextUtils.isEmpty(mHost)) {
                return null;
            }

            try {
                return URI.create(mHost).normalize().getHost();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return splitDomainHost(mHost);
        }

        @Override
        public Type getResultType() {
            return String.class;
        }

        @Override
        public Map<String, String> headers() {
            return mHeaderMap;
        }

        @Override
        public boolean isNoSessionApi(String serviceApiUrl) {
            return mIsNoSessionApi;
        }

        public long getTaskId() {
            return mTaskId;
        }
    }
}
