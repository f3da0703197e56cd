/*
 * Builds ApiRequest builders preset with host, path, result type, headers, a mode and a scheduler
 * pair, in async and sync forms, and turns a builder into an RxJava Observable. Async builders
 * pair the io scheduler with the Android main thread, and sync builders use trampoline for both.
 * toObservable defers building until subscription. It routes success to onNext then onComplete,
 * and routes the two failure paths to distinct exception types. Disposing the subscription cancels
 * the request.
 */
package app.http2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnorix.http2.exception.ServerStatusErrorException;
import com.solnorix.httptask2.HttpNetworkException;
import com.solnorix.utils.LogUtil;
import com.solnorix.utils.base.thirdparty.Preconditions;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Cancellable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.http.ApiRequest;
import app.http.DownloadListener2;
import multipart.MultipartBuilder;

import java.lang.reflect.Type;
import java.util.Map;

public final class HttpObservables {

    public static final String TAG = "WLHttpStackCreator";

    /**
     * Shortcut for an asynchronous request with no extra headers and session authentication
     * enabled.
     */
    public static <T> ApiRequest.Builder<T> getAsync(String host, String path,
                                                     Type type) {
        return buildAsyncWithHeaders(host, path, type, null, false);
    }

    /**
     * builder with mode and callback's Schedulers
     */
    public static <T> ApiRequest.Builder<T> buildAsync(String host, String path,
                                                       Type type,
                                                       int mode,
                                                       Map<String, String> headers,
                                                       boolean isSessionFree) {
        // The io scheduler and the Android main-thread scheduler are handed to setSchedulers as
        // the pair for the request and its callbacks.
        ApiRequest.Builder<T> builder = new ApiRequest.Builder<T>()
                .setHost(host)
                .setApi(path)
                .setResultType(type)
                .putHeaders(headers)
                .setMode(mode)
                .setSchedulers(Schedulers.io(), AndroidSchedulers.mainThread());
        // isSessionFree true turns session authentication off. false, which getAsync and getSync
        // always pass, turns it on explicitly.
        if (isSessionFree) {
            builder.disableSessionAuth();
        } else {
            builder.enableSessionAuth();
        }
        return builder;
    }

    /**
     * @param headers 自定义的headers
     */
    public static <T> ApiRequest.Builder<T> buildAsyncWithHeaders(String host,
                                                                  String path,
                                                                  Type type,
                                                                  Map<String, String> headers,
                                                                  boolean isSessionFree) {
        // Both WithHeaders variants pass the same fixed mode 48; a caller needing another mode
        // calls buildAsync or buildSync directly.
        return buildAsync(host, path, type, 48, headers, isSessionFree);
    }

    /**
     * Synchronous counterpart of getAsync: no extra headers, session authentication enabled.
     */
    public static <T> ApiRequest.Builder<T> getSync(String host, String path, Type type) {
        return buildSyncWithHeaders(host, path, type, null, false);
    }

    /**
     * builder with mode and callback's Schedulers
     */
    public static <T> ApiRequest.Builder<T> buildSync(String host, String path, Type type,
                                                      int mode,
                                                      Map<String, String> headers,
                                                      boolean isSessionFree) {
        // Trampoline is passed for both schedulers; in RxJava it runs queued work on the current
        // thread rather than on a pool.
        ApiRequest.Builder<T> builder = new ApiRequest.Builder<T>()
                .setHost(host)
                .setApi(path)
                .setResultType(type)
                .putHeaders(headers)
                .setMode(mode)
                .setSchedulers(Schedulers.trampoline(), Schedulers.trampoline());
        if (isSessionFree) {
            builder.disableSessionAuth();
        } else {
            builder.enableSessionAuth();
        }
        return builder;
    }

    /**
     * @param headers 自定义的headers
     */
    public static <T> ApiRequest.Builder<T> buildSyncWithHeaders(String host, String api, Type type, Map<String, String> headers, boolean isSessionFree) {
        return buildSync(host, api, type, 48, headers, isSessionFree);
    }

    /**
     * convert to Observable<T>
     *
     * @param builder      builder which is used to build Observable
     * @param multipartObj multipart builder
     * @param <T>          the return type
     * @return Observable<T>
     */
    public static <T> Observable<T> toObservable(@NonNull
                                                 final ApiRequest.Builder<T> builder,
                                                 MultipartBuilder multipartObj) {
        // Checked at call time rather than inside subscribe, so a null builder fails before any
        // Observable exists.
        Preconditions.checkNotNull(builder, "builder is null");
        // Copied into a final local so the anonymous subscribe implementation can capture it.
        final MultipartBuilder multipart = multipartObj;
        // Observable.create defers the work. Nothing is built until subscription, and each new
        // subscriber calls buildWithCallback anew on the same builder.
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> emitter) throws Exception {
                // A subscriber already disposed when subscribe runs gets no request at all.
                if (!emitter.isDisposed()) {
                    final ApiRequest<T> call = builder.buildWithCallback(multipart,
                            new DownloadListener2<T>() {
                                @Override
                                public void onCancel() {
                                    // no-ops
                                }

                                @Override
                                public void onStart() {
                                    // no-ops
                                }

                                @Override
                                public void onSuccess(@Nullable final T result) {
                                    // One result ends the stream: a single onNext followed by
                                    // onComplete.
                                    emitter.onNext(result);
                                    emitter.onComplete();
                                }

                                @Override
                                public void onFailure(@Nullable final String errorCode,
                                                      @Nullable final String msg) {
                                    // Failures reported here carry a string error code and become
                                    // ServerStatusErrorException, so subscribers can tell them
                                    // apart from the HttpNetworkException raised in onError.
                                    LogUtil.d(TAG, "server status error-->errorCode:%s || errorMsg:%s", errorCode, msg);
                                    ServerStatusErrorException err = new ServerStatusErrorException(errorCode, msg);
                                    // Skipped after disposal, because RxJava would otherwise route
                                    // the undeliverable error to its global error handler.
                                    if (!emitter.isDisposed()) {
                                        emitter.onError(err);
                                    }
                                }

                                @Override
                                public void onFinish() {

                                }

                                @Override
                                public void onError(int httpCode,
                                                    @Nullable final String msg,
                                                    @Nullable Throwable e) {
                                    // The throwable may be null, and in that case the literal text
                                    // null is logged as its message.
                                    LogUtil.d(TAG,
                                            "http network error-->httpCode:%s || msg:%s || throwable's msg: %s",
                                            httpCode, msg, e == null ? "null" : e.getMessage());
                                    // Wraps the integer HTTP code, the message and the cause in
                                    // one HttpNetworkException; the message and cause may be null.
                                    HttpNetworkException err = new HttpNetworkException(httpCode, msg, e);
                                    if (!emitter.isDisposed()) {
                                        emitter.onError(err);
                                    }
                                }
                            });
                    // Registered only after buildWithCallback returns; from then on, disposal
                    // cancels the underlying ApiRequest.
                    emitter.setCancellable(new Cancellable() {
                        @Override
                        public void cancel() {
                            call.cancel();
                        }
                    });
                }
            }
        });
    }
}
