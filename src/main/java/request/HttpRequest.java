/*
 * Sends the call on a worker scheduler and answers on a callback scheduler. buildRequest turns
 * params, session fields and headers into a form POST. The Callable packs the outcome into an
 * Answer rather than throwing, and deliver maps that Answer onto the listener. The defaults are a
 * String response, crypto method 0, the io worker, main-thread callbacks and a session API.
 */
package request;

import android.text.TextUtils;

import auth.SessionStore;
import app.http.DownloadListener2;

import com.solnorix.http2.exception.EncryptException;
import com.solnorix.login.model.Session;

import http.OkHttpManager;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import json.JsonCodec;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import params.RequestParams;

/**
 * One call to an API of a host, as the web container's WLHttp.postRequest makes it: the params are
 * posted as a form to host + api (with the session's sid and st for a session API), and the answer
 * goes to a DownloadListener2: onStart, then onSuccess with the body (parsed to the response type
 * unless that is String) or onError with the HTTP status (0 when no answer came), then onFinish.
 * Only the plain channel (crypto method 0) is sent; an encrypted one is answered with an
 * EncryptException, since its keys belong to the app's encrypted HTTP stack.
 */
public final class HttpRequest {

    private HttpRequest() {
    }

    public static final class Builder<T> {

        private String host;
        private String api;
        /**
         * With String the raw body is handed over unparsed; any other type goes through JsonCodec.
         */
        private Type responseType = String.class;
        private final Map<String, String> headers = new HashMap<>();
        /**
         * Only 0 is sent. Any other value gets an EncryptException before any network work starts.
         */
        private int cryptoMethod;
        private Scheduler workerScheduler = Schedulers.io();
        private Scheduler callbackScheduler = AndroidSchedulers.mainThread();
        /**
         * True by default, so sid and st are added unless noSessionApi is called.
         */
        private boolean sessionApi = true;

        public Builder<T> host(String host) {
            this.host = host;
            return this;
        }

        public Builder<T> api(String api) {
            this.api = api;
            return this;
        }

        public Builder<T> responseType(Type responseType) {
            this.responseType = responseType;
            return this;
        }

        /**
         * Merges into the existing map: a later value with the same name overwrites an earlier
         * one, and a null map is ignored.
         */
        public Builder<T> headers(Map<String, String> headers) {
            if (headers != null) {
                this.headers.putAll(headers);
            }
            return this;
        }

        public Builder<T> cryptoMethod(int cryptoMethod) {
            this.cryptoMethod = cryptoMethod;
            return this;
        }

        /**
         * With Schedulers.trampoline() for both, the call is made and its answer delivered on the
         * calling thread.
         */
        public Builder<T> schedulers(Scheduler workerScheduler, Scheduler callbackScheduler) {
            this.workerScheduler = workerScheduler;
            this.callbackScheduler = callbackScheduler;
            return this;
        }

        public Builder<T> sessionApi() {
            this.sessionApi = true;
            return this;
        }

        public Builder<T> noSessionApi() {
            this.sessionApi = false;
            return this;
        }

        public void execute(final RequestParams params, final DownloadListener2<T> listener) {
            // onStart fires on the caller's thread before anything else, even when the request is
            // rejected as encrypted.
            listener.onStart();
            if (cryptoMethod != 0) {
                listener.onError(0, "encrypted request", new EncryptException(cryptoMethod));
                listener.onFinish();
                return;
            }
            // Built on the caller's thread, so the session is read when execute is called, not
            // when the worker runs.
            final Request request = buildRequest(params);
            Observable.fromCallable(new Callable<Answer>() {
                @Override
                public Answer call() {
                    // An IOException is caught into an Answer with code 0, so the error Consumer
                    // below only sees other throwables.
                    try (Response response = OkHttpManager.getClient().newCall(request).execute()) {
                        // A missing body becomes an empty string, so deliver never gets a null
                        // body from a response.
                        return new Answer(response.code(), response.body() == null ? "" : response.body().string(), null);
                    } catch (IOException e) {
                        return new Answer(0, e.getMessage(), e);
                    }
                }
            })
                    .subscribeOn(workerScheduler)
                    .observeOn(callbackScheduler)
                    .subscribe(new Consumer<Answer>() {
                        @Override
                        public void accept(Answer answer) {
                            deliver(answer, listener);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            listener.onError(0, throwable.getMessage(), throwable);
                        }
                    });
        }

        private Request buildRequest(RequestParams params) {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.getParams().entrySet()) {
                    form.add(entry.getKey(), entry.getValue());
                }
            }
            if (sessionApi) {
                Session session = SessionStore.getInstance().getSession();
                if (session != null) {
                    // Session fields are added after the caller's params. A param also named sid
                    // or st is sent twice, not replaced.
                    form.add("sid", String.valueOf(session.getId()));
                    // A null token is sent as an empty st value.
                    form.add("st", session.getToken() == null ? "" : session.getToken());
                }
            }
            // host and api are joined as given, so one of them must carry the slash between them.
            Request.Builder request = new Request.Builder().url(host + api).post(form.build());
            for (Map.Entry<String, String> header : headers.entrySet()) {
                // Headers with an empty name or a null value are skipped; header() replaces any
                // earlier value of the same name.
                if (!TextUtils.isEmpty(header.getKey()) && header.getValue() != null) {
                    request.header(header.getKey(), header.getValue());
                }
            }
            return request.build();
        }

        @SuppressWarnings("unchecked")
        private void deliver(Answer answer, DownloadListener2<T> listener) {
            try {
                // For example, code 404 gives onError(404, body, null), an IOException gives
                // onError(0, message, e), and 204 is a success with an empty body.
                if (answer.error != null || answer.code < 200 || answer.code >= 300) {
                    listener.onError(answer.code, answer.body, answer.error);
                } else if (responseType == String.class) {
                    listener.onSuccess((T) answer.body);
                } else {
                    // If parsing throws, the finally block below still calls onFinish before the
                    // exception leaves deliver.
                    listener.onSuccess((T) JsonCodec.getInstance().fromJson(answer.body, responseType));
                }
            } finally {
                // In finally, so onFinish follows onSuccess or onError even when the listener or
                // the parsing throws.
                listener.onFinish();
            }
        }
    }

    /** What came back: the HTTP status (0 without an answer), the body text or error message, the error. */
    private static final class Answer {
        final int code;
        final String body;
        final Throwable error;

        Answer(int code, String body, Throwable error) {
            this.code = code;
            this.body = body;
            this.error = error;
        }
    }
}
