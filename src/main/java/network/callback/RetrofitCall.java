/*
 * Wraps a Retrofit Call as a CallWrapper and delivers asynchronous results on an Executor, by
 * default one that posts to the Android main thread. enqueue first posts onStart, then starts the
 * Retrofit call. Its response or failure is posted back, so the callback sees onResponse or
 * onFailure followed by onFinish. Every notification passes through postCallback, where
 * canDispatch can block it.
 */
package network.callback;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.Executor;

import interceptor.RequestHolder;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RetrofitCall<T> implements CallWrapper<T> {
    public Call<T> call;
    public Executor callbackExecutor;

    public RetrofitCall(Call<T> call) {
        if (call == null) {
            throw new IllegalArgumentException("raw call can not be null!");
        }
        this.call = call;
        // Each notification is posted to whatever executor is current when it fires, so replace
        // this through setCallbackExecutor before calling enqueue.
        callbackExecutor = new MainThreadExecutor();
    }

    @Override
    public RequestHolder request() {
        // Builds a new RequestHolder around the underlying request on every call.
        return new RequestHolder(call.request());
    }

    @Override
    public void cancel() {
        call.cancel();
    }

    @Override
    public boolean isCanceled() {
        return call.isCanceled();
    }

    @Override
    public boolean isExecuted() {
        return call.isExecuted();
    }

    @Override
    public CallWrapper<T> clone() {
        // The clone starts with the main-thread executor again; a custom executor set here is not
        // carried over.
        return new RetrofitCall<>(call.clone());
    }

    @Override
    public void enqueue(final ResponseCallback<T> callback) {
        // onStart is posted before the call starts, and a Handler runs posts in order, so with the
        // default executor onStart reaches the callback before the result.
        notifyStart(callback);
        call.enqueue(new Callback<T>() {

            @Override
            public void onResponse(Call<T> call,  Response<T> response) {
                notifyResponse(callback, response);
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                dispatchFailure(RetrofitCall.this, callback, t);
            }
        });
    }

    public static <T> void dispatchFailure(final RetrofitCall<T> retrofitCall, final ResponseCallback<T> callback, Throwable t) {
        retrofitCall.notifyFailure(callback, t);
    }

    private void notifyFailure(final ResponseCallback<T> callback, final Throwable t) {
        postCallback(callback, new Runnable() {
            @Override
            public void run() {
                callback.onFailure(RetrofitCall.this, t);
                callback.onFinish(RetrofitCall.this);
            }
        });
    }

    public void notifyResponse(final ResponseCallback<T> callback, final Response<T> response) {
        postCallback(callback, new Runnable() {
            @Override
            public void run() {
                // Cancellation is checked when the runnable runs, not when the response arrived,
                // so a cancel in between turns a received response into a failure.
                if (call.isCanceled()) {
                    // Emulate OkHttp behavior of throwing/delivering an IOException on cancellation.
                    callback.onFailure(RetrofitCall.this, new IOException("Canceled"));
                    callback.onFinish(RetrofitCall.this);
                } else {
                    callback.onResponse(RetrofitCall.this, new HttpResponse<T>(response));
                    callback.onFinish(RetrofitCall.this);
                }
            }
        });
    }

    @Override
    public HttpResponse<T> execute() throws IOException {
        // Runs on the caller's thread and uses no executor or callback; non-2xx statuses come back
        // as a normal response.
        Response<T> response = this.call.execute();
        return new HttpResponse<T>(response);
    }

    public void notifyStart(final ResponseCallback<T> callback) {
        postCallback(callback, new Runnable() {
            @Override
            public void run() {
                callback.onStart(RetrofitCall.this);
            }
        });
    }

    public void postCallback(final ResponseCallback<T> callback, Runnable runnable) {
        if (canDispatch(callback)) {
            callbackExecutor.execute(runnable);
        }
    }

    public void setCallbackExecutor(Executor callbackExecutor) {
        this.callbackExecutor = callbackExecutor;
    }

    /**
     * Always true here; an override returning false suppresses every notification, including
     * onFinish.
     */
    public boolean canDispatch(ResponseCallback<T> callback) {
        return true;
    }


    public static class MainThreadExecutor implements Executor {
        public final Handler handler = new Handler(Looper.getMainLooper());

        @Override public void execute(Runnable runnable) {
            handler.post(runnable);
        }

    }
}
