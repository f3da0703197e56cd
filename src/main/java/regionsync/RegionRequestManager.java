/*
 * Runs region requests off the main thread. submit hands each request to a pool task, send posts
 * its parameters as JSON and reads the answer, and the outcome is posted back to the main looper
 * as onSuccess or onFailure. Calls in flight are tracked so that release can cancel them.
 * Listeners are only stored here; RegionUpdateNotifier reads and calls them.
 */
package regionsync;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorvonix.lib.util.ThreadPoolUtils;
import com.solnorix.utils.LogUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.host.HostProvider;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends region requests: the parameters go as a JSON body to the host of the request's host type
 * plus its path; an answer {"result": 1, ...} is read into the request's result type. The request
 * hears the outcome on the main thread. release drops the listeners and cancels what is in flight.
 */
public class RegionRequestManager {
    public static final String TAG = "RegionRequestManager";
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static final RegionRequestManager INSTANCE = new RegionRequestManager();

    private final OkHttpClient client = new OkHttpClient();
    private final Gson gson = new Gson();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write lists let the notifier iterate while other threads add, remove or release
     * entries.
     */
    private final List<RegionUpdateListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Holds only calls whose send is still running; send removes each one in its finally block.
     */
    private final List<Call> calls = new CopyOnWriteArrayList<>();

    public static RegionRequestManager getInstance() {
        return INSTANCE;
    }

    /**
     * A null listener, or one already in the list, is ignored, so each listener hears each update
     * once.
     */
    public void addListener(RegionUpdateListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Returns the live list, not a copy; RegionUpdateNotifier iterates it directly.
     */
    public List<RegionUpdateListener> getListeners() {
        return listeners;
    }

    public <T> void submit(final RegionRequest<T> request) {
        ThreadPoolUtils.executeNewTask(new Runnable() {
            @Override
            public void run() {
                // Runs on the pool thread. Any failure comes back as null, which the main-thread
                // callback turns into onFailure.
                final T result = send(request);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            request.onSuccess(result);
                        } else {
                            request.onFailure();
                        }
                    }
                });
            }
        });
    }

    /** The answer read into the result type, or null when the request failed or was refused. */
    private <T> T send(RegionRequest<T> request) {
        Call call = null;
        try {
            // Host and path are joined as given, so exactly one of them must supply the slash
            // between them.
            String host = HostProvider.getHost(new HostProvider.HostType(request.getHostType()));
            Request httpRequest = new Request.Builder()
                    .url(host + request.getPath())
                    .post(RequestBody.create(JSON, gson.toJson(request.getParams())))
                    .build();
            call = client.newCall(httpRequest);
            // The call is registered before execute blocks, so release can cancel it mid-flight.
            // OkHttp then throws an IOException, which the catch below turns into null.
            calls.add(call);
            try (Response response = call.execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    return null;
                }
                JsonObject answer = JsonParser.parseString(response.body().string()).getAsJsonObject();
                JsonElement status = answer.get("result");
                // For example, {"result": 1, ...} passes; {"result": 0}, a missing result, or an
                // object or array there gives null. A non-numeric string throws
                // NumberFormatException, which is caught below.
                if (status == null || !status.isJsonPrimitive() || status.getAsInt() != 1) {
                    return null;
                }
                // The whole answer object, with its result field, is read into the result type.
                return gson.fromJson(answer, request.getResultType());
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "region request " + request.getPath() + " failed: " + e);
            return null;
        } finally {
            if (call != null) {
                calls.remove(call);
            }
        }
    }

    /**
     * Cancelled requests still end in onFailure, because send returns null and submit posts that
     * to the request.
     */
    public void release() {
        listeners.clear();
        for (Call call : calls) {
            call.cancel();
        }
        calls.clear();
    }
}
