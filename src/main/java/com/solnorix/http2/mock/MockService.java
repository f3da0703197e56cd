/*
 * Answers a request from a JSON file on disk instead of the network when production mode is off.
 * mockFile finds and checks the file, and hasMock lets a caller decide whether to send a request
 * here. request reads and parses the file on the worker scheduler, then reports onStart, onSuccess
 * or onError, and onFinish to the same listener type a network request uses.
 */
package com.solnorix.http2.mock;

import androidx.annotation.Nullable;

import com.google.gson.Gson;

import java.io.File;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.http.DownloadListener2;
import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.subscribers.DisposableSubscriber;
import provider.CacheFileProvider;
import provider.SdkConfig;

/**
 * Serves a request from a mock file instead of the network, outside production only: the file
 * {@code <mock dir>/<host>/<api>.json} (the mock dir is the CacheFileProvider's, e.g. MockStorage)
 * holds the response content as JSON.
 */
public class MockService<T> {

    /**
     * Starts true, so mocks stay off until setProduction(false) is called; volatile so a switch
     * made on one thread is seen by requests started on others.
     */
    private static volatile boolean production = true;

    public static void setProduction(boolean isProduction) {
        production = isProduction;
    }

    @Nullable
    private static File mockFile(String host, String api) {
        if (production || host == null || api == null) {
            return null;
        }
        CacheFileProvider provider = SdkConfig.getInstance().getCacheFileProvider();
        File dir = provider == null ? null : provider.getCacheFile();
        if (dir == null) {
            return null;
        }
        // Leading slashes of the api are stripped so the path nests under the host folder: host h
        // and api /user/info give <dir>/h/user/info.json. A directory or an absent file gives
        // null.
        File file = new File(new File(dir, host), api.replaceFirst("^/+", "") + ".json");
        return file.isFile() ? file : null;
    }

    /** Whether a mock file answers this host and api. */
    public static boolean hasMock(String host, String api) {
        return mockFile(host, api) != null;
    }

    /** Answers the request from its mock file through the callback, as the network request would. */
    public DisposableSubscriber<T> request(String host, String api, final Type resultType, final boolean ignoreParseError,
                                           Scheduler workerScheduler, Scheduler callbackScheduler,
                                           final DownloadListener2<T> callback) {
        final File file = mockFile(host, api);
        return Flowable.fromCallable(() -> {
                    String json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                    T content = new Gson().fromJson(json, resultType);
                    // A file holding JSON null parses to null content, which goes to onError as an
                    // IllegalStateException even when parse errors are ignored.
                    if (content == null) {
                        throw new IllegalStateException("Content is null");
                    }
                    return content;
                })
                .subscribeOn(workerScheduler)
                .observeOn(callbackScheduler)
                .doOnSubscribe(s -> callback.onStart())
                .doFinally(callback::onFinish)
                .subscribeWith(new DisposableSubscriber<T>() {
                    @Override
                    public void onNext(T content) {
                        callback.onSuccess(content);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only Gson's parse failures can be ignored, and they then succeed with
                        // null content; read failures and null content report status 200 with the
                        // exception text.
                        if (ignoreParseError && e instanceof com.google.gson.JsonParseException) {
                            callback.onSuccess(null);
                        } else {
                            callback.onError(200, e.toString(), e);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
