/*
 * Builds and runs one encrypted HTTP POST as an RxJava chain and reports every attempt. Builder
 * collects host, api, mode, schedulers, result type and callback, and build() validates them. The
 * ApiRequest constructor then snapshots session data from SdkConfig and prepares an HttpRequest2
 * with the resolved base URL, path and crypto, and the request starts at once. Each attempt zips a
 * freshly built header map with a parameter set, posts them, turns the response into content or
 * typed exceptions, and sends a ReportInfo to the report callback. A server code registered with
 * SessionGuard is retried only on its first occurrence, and handleError maps the final failure to
 * DownloadListener2 callbacks. The session id and token live in atomics shared by the header
 * builders, the retry handler and the retry crypto.
 */
package app.http;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnorix.http2.content.SecurityProvider;
import com.solnorix.http2.content.bean.ReportInfo;
import com.solnorix.http2.crypto.Crypto;
import com.solnorix.http2.exception.ContentParseException;
import com.solnorix.http2.exception.DataParseException;
import com.solnorix.http2.exception.DecryptException;
import com.solnorix.http2.exception.NeedRetryException;
import com.solnorix.http2.exception.NullContentException;
import com.solnorix.http2.exception.ServerStatusErrorException;
import com.solnorix.http2.mock.MockService;
import com.solnorix.http2.params.HttpResponse;
import com.solnorix.utils.base.StringUtil;
import com.solnorix.utils.base.thirdparty.Preconditions;
import com.solnorix.utils.collections.CollectionsUtil;
import com.solnorix.utils.date.DateTimeUtil;

import provider.ProxyProvider;
import provider.ReportCallback;
import provider.ReportProvider;
import provider.SdkConfig;
import provider.KeyDataProvider;
import provider.CommonInfoProvider;

import app.model.TaskInfo;
import app.model.AddressInfo;
import app.model.LatLng2;
import app.model.NameInfo;

import http.HttpRequest2;

import app.crypto2.MisarelCrypto;
import app.crypto2.TokenRsaCrypto;

import app.crypto3.CryptoKeyInfo;
import app.crypto3.KeyInfoManager;

import session.SessionGuard;

import multipart.MultipartBuilder;

import json2.Parser;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.Scheduler;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.subscribers.DisposableSubscriber;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.HttpUrl;

import org.json.JSONObject;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscription;

import retrofit2.HttpException;

public class ApiRequest<T> {

    /**
     * KEY_SID and KEY_AUTH_SID share the value sid: the first is used in the header map, the
     * second in the auth params.
     */
    public static final String KEY_UUID = "uuid";
    public static final String KEY_REQUEST_ID = "X-Request-ID";
    public static final String KEY_FR = "fr";
    public static final String KEY_SID = "sid";
    public static final String KEY_CLIENT = "client";
    public static final String HEADER_KEY_V3 = "x-lorentz-de-key-v3";
    public static final String KEY_AUTH_SID = "sid";
    public static final String KEY_SESSION_TOKEN = "st";
    public static final String KEY_DFP = "dfp";
    /**
     * Scheme prefixes checked by normalizeHost and resolveHost, and by resolveBaseUrl, where an
     * https host never goes through the proxy.
     */
    public static final String HTTP_SCHEME = "http://";
    public static final String HTTPS_SCHEME = "https://";

    // Providers
    private final SessionGuard errorCodes;

    // Options
    private final boolean sessionAuth;
    /**
     * Base URL including its scheme, which setHost guarantees; customHost only feeds the fr value
     * and never changes where the request is sent.
     */
    private final String host;
    private final String customHost;
    private final Scheduler workerScheduler;
    private final Scheduler callbackScheduler;
    private final Type resultType;
    private final String api;
    private final Map<String, String> headers;
    private final DownloadListener2<T> callback;
    private final int mode;
    private final boolean skipHostResolve;
    @Nullable
    private final Parser<T> converter;
    private final boolean ignoreParseError;

    // Session
    private final AtomicLong sessionId;
    /**
     * sessionId and sessionToken start as the provider's values at construction. refreshSession
     * and the retry handler update them, and the header builders and the retry crypto read them.
     */
    private final AtomicReference<String> sessionToken;


    // Report
    private ReportInfo reportInfo;
    /**
     * Rewritten by every buildSessionHeaders call, so after a retry it holds the newest id;
     * fillReport copies it into the report.
     */
    private String requestId;
    /**
     * Host, plus port when it is not the default, taken from customHost or else host. It is sent
     * as the fr header, recorded in reports and used as the mock lookup key.
     */
    @Nullable
    private final String frHeader;
    /**
     * Fetched from KeyInfoManager once per request; only mode 48 reads it, for MisarelCrypto and
     * the v3 key header.
     */
    private final CryptoKeyInfo signingKey;

    /**
     * Null until executeSafely runs; afterwards it holds either the mock subscriber or the network
     * subscriber, and cancel() disposes whichever it is.
     */
    @Nullable
    private DisposableSubscriber<T> subscription;

    /**
     * Built once in the constructor; a session retry derives a copy through toBuilder rather than
     * replacing this field.
     */
    @NonNull
    private final HttpRequest2<T> httpCaller;


    /**
     * Copies the builder options, then seeds the atomics with the provider's current timestamp and
     * token. With sessionAuth the crypto receives that session and token; without it, session -1
     * and the signature. signingKey must be assigned before createCrypto, which reads it in mode
     * 48. The resolve methods rely on host, customHost, mode and api being set already, and
     * validate() has ensured host is non-empty.
     */
    private ApiRequest(Builder<T> builder) {
        sessionAuth = builder.sessionAuth;
        host = builder.host;
        customHost = builder.customHost;
        workerScheduler = builder.workerScheduler;
        callbackScheduler = builder.callbackScheduler;
        resultType = builder.resultType;
        api = builder.api;
        headers = builder.headers;
        callback = builder.callback;
        errorCodes = builder.errorCodes;
        mode = builder.mode;
        skipHostResolve = builder.skipHostResolve;
        converter = builder.converter;
        ignoreParseError = builder.ignoreParseError;
        final KeyDataProvider keyData = SdkConfig.getInstance().getKeyDataProvider();
        final long session = keyData.getTimestamp();
        final String token = keyData.getSessionToken();
        final String signature = keyData.getSignature();
        sessionId = new AtomicLong(session);
        sessionToken = new AtomicReference<>(token);
        final long crypSession = sessionAuth ? session : -1;
        final String crypToken = sessionAuth ? token : signature;
        final String baseUrl = resolveBaseUrl();
        final String path = resolvePath();
        frHeader = resolveHost();
        signingKey = KeyInfoManager.getInstance().getKeyInfo();
        final Crypto crypto = createCrypto(crypSession, crypToken);
        // Example: mode 16 passes 10 to setMode, mode 32 passes 5, the default mode 0 passes 0.
        final int retryLimit = resolveRetryLimit();
        httpCaller = new HttpRequest2.RequestBuilder<T>().setPath(path)
                                                         .setBaseUrl(baseUrl)
                                                         .setParser(converter)
                                                         .setType(resultType)
                                                         .setMode(retryLimit)
                                                         .setCrypto(crypto)
                                                         .build();
    }

    /**
     * Returns the host unchanged and only rejects null, empty or scheme-less values through
     * Preconditions, so a bare host name fails here. setHost uses it, and so does the proxy host
     * in resolveBaseUrl, where a failure surfaces from the constructor.
     */
    @NonNull
    private static String normalizeHost(String host) {
        Preconditions.checkArgument(StringUtil.isNotEmpty(host),
            String.format("Host[%s] can't be null and empty", host));
        Preconditions.checkArgument(host.startsWith(HTTP_SCHEME) || host.startsWith(HTTPS_SCHEME),
            String.format("Host[%s] must be acceptable Scheme, such as http or https", host));
        return host;
    }

    /**
     * The emitter body runs on every subscription, so each retry recomputes auth and query params
     * with the current session and a new _t_ time. Auth params are added only with sessionAuth,
     * then the common query params, then the caller's multipart entries, and the api path is
     * stored on the builder. It emits one item and completes, so zip pairs it with one header map.
     */
    private Flowable<MultipartBuilder> createParamsFlowable(final MultipartBuilder multipart) {
        return Flowable.create(
            new FlowableOnSubscribe<MultipartBuilder>() {
                @Override
                public void subscribe(FlowableEmitter<MultipartBuilder> e) throws Exception {
                    MultipartBuilder params = new MultipartBuilder();
                    if (sessionAuth) {
                        params.addParams(buildAuthHeaders());
                    }
                    params.addParams(buildQueryParams());
                    params.addAll(multipart);
                    params.setApiUrl(api);

                    e.onNext(params);
                    e.onComplete();
                }
            },
            BackpressureStrategy.DROP
        );
    }

    /**
     * Emits one header map per subscription. Generated session headers go in first and the
     * builder's custom headers are copied over them, so a custom header with the same key, such as
     * fr or uuid, replaces the generated value. buildSessionHeaders also sets requestId, which
     * fillReport reads once zip has both items.
     */
    private Flowable<Map<String, String>> createHeadersFlowable() {
        return Flowable.create(
            new FlowableOnSubscribe<Map<String, String>>() {
                @Override
                public void subscribe(FlowableEmitter<Map<String, String>> e) throws Exception {
                    Map<String, String> headers = new HashMap<>();
                    headers.putAll(buildSessionHeaders());
                    headers.putAll(ApiRequest.this.headers);
                    e.onNext(headers);
                    e.onComplete();
                }
            },
            BackpressureStrategy.DROP
        );
    }

    /**
     * Starts the request and stores the resulting subscriber so cancel() can dispose it. Each
     * attempt builds headers and params, zips them, posts through httpCaller or a rebuilt caller,
     * maps the response, reports the attempt, and lets retryWhen decide on resubscribing. Results
     * and errors reach callback on callbackScheduler.
     */
    private void executeSafely(final MultipartBuilder multipart) {
        try {
            // When MockService.hasMock(...) returns true, MockService serves the request and the network
            // chain below is never built. Any throwable from this branch is swallowed and the real
            // request goes ahead.
            if (MockService.hasMock(frHeader, api)) {
                subscription = new MockService<T>().request(frHeader,
                    api,
                    resultType,
                    ignoreParseError,
                    workerScheduler,
                    callbackScheduler,
                    callback);
                return;
            }
        } catch (Throwable ignored) {
        }

        // isRetry is shared by flatMap and the retry handler and is never reset, so only the first
        // NeedRetryException can lead to a resubscription. time holds the start of the current
        // attempt.
        final AtomicBoolean isRetry = new AtomicBoolean(false);
        final AtomicLong time = new AtomicLong(System.currentTimeMillis());
        // zip waits for one header map and one parameter set. Both sources emit once and complete,
        // so each subscription, including a retry, yields exactly one pair.
        subscription = Flowable.zip(createHeadersFlowable(), createParamsFlowable(multipart),
            new BiFunction<Map<String, String>, MultipartBuilder, Pair2<Map<String, String>, MultipartBuilder>>() {
                @Override
                public Pair2<Map<String, String>, MultipartBuilder> apply(Map<String, String> headers,
                                                                          MultipartBuilder params)
                    throws Exception {
                    return new Pair2<>(headers, params);
                }
            })
            .flatMap(new Function<Pair2<Map<String, String>, MultipartBuilder>, Publisher<HttpResponse<T>>>() {
                @Override
                public Publisher<HttpResponse<T>> apply(Pair2<Map<String, String>, MultipartBuilder> pair)
                    throws Exception {
                    // A new ReportInfo per attempt, so the later steps fill the record of the
                    // current attempt only; fillReport reads the requestId that the header source
                    // has just set.
                    reportInfo = new ReportInfo();
                    fillReport(pair.second);
                    final HttpRequest2<T> caller;
                    // On a retry with sessionAuth, the caller is rebuilt with crypto from the
                    // refreshed sessionId and sessionToken so the resent body uses the new
                    // session. Otherwise the constructor's crypto is reused; without sessionAuth a
                    // retry keeps the signature-based crypto.
                    if (isRetry.get() && sessionAuth) {
                        caller = httpCaller.toBuilder()
                                           .setCrypto(
                                               createCrypto(sessionId.get(), sessionToken.get())
                                           )
                                           .build();
                    } else {
                        caller = httpCaller;
                    }
                    // Reset here so the reported time starts after headers and params are built
                    // and restarts for a retry.
                    time.set(System.currentTimeMillis());
                    return caller.postWithHeaders(pair.first, pair.second);
                }
            })
            .map(new Function<HttpResponse<T>, T>() {
                @Override
                public T apply(@io.reactivex.annotations.NonNull HttpResponse<T> response) throws Exception {
                    // Empty codes and messages are recorded as "0" and "", so the report carries
                    // non-null strings.
                    reportInfo.response = response.original;
                    reportInfo.errorCode = StringUtil.isEmpty(response.errorCode) ? "0" : response.errorCode;
                    reportInfo.errorMsg = StringUtil.isEmpty(response.errorMsg) ? "" : response.errorMsg;
                    // A status-OK response with null content becomes NullContentException, which
                    // is later reported as a success and delivered as onSuccess(null). A non-OK
                    // response becomes NeedRetryException when SessionGuard has its code
                    // registered, so retryWhen can act on it; any other code becomes
                    // ServerStatusErrorException.
                    if (response.isStatusOK()) {
                        T content = response.content;
                        if (null == content) {
                            throw new NullContentException("Content is null");
                        }
                        return content;
                    } else {
                        if (SessionGuard.isRegistered(response.errorCode)) {
                            throw new NeedRetryException(response.errorCode, response.errorMsg);
                        } else {
                            throw new ServerStatusErrorException(response.errorCode, response.errorMsg);
                        }
                    }
                }
            })
            .doOnError(new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // Runs before retryWhen sees the error, so a retried request produces one
                    // report per attempt. HTTP failures record their HTTP code. Decrypt, parse and
                    // server-status errors mean a response arrived, so they record 200. Null
                    // content is recorded as a 200 success with no throwable, and any other
                    // throwable records 0.
                    reportInfo.time = clampTime(System.currentTimeMillis() - time.get());
                    reportInfo.throwable = throwable;
                    reportInfo.succeed = false;
                    if (throwable instanceof HttpException) {
                        reportInfo.httpStatusCode = ((HttpException)throwable).code();
                    } else if (throwable instanceof DecryptException
                        || throwable instanceof DataParseException
                        || throwable instanceof ServerStatusErrorException) {
                        reportInfo.httpStatusCode = 200;
                    } else if (throwable instanceof NullContentException) {
                        reportInfo.httpStatusCode = 200;
                        reportInfo.throwable = null;
                        reportInfo.succeed = true;
                    } else {
                        reportInfo.httpStatusCode = 0;
                    }
                    dispatchReport(reportInfo);
                }
            })
            .doOnNext(new Consumer<T>() {
                @Override
                public void accept(T content) throws Exception {
                    // Only content that passed the map step gets here, so the attempt is reported
                    // as a 200 success with the elapsed milliseconds since its post began, capped
                    // by clampTime.
                    reportInfo.time = clampTime(System.currentTimeMillis() - time.get());
                    reportInfo.succeed = true;
                    reportInfo.httpStatusCode = 200;
                    dispatchReport(reportInfo);
                }
            })
            .retryWhen(new Function<Flowable<Throwable>, Publisher<?>>() {
                @Override
                public Publisher<?> apply(@io.reactivex.annotations.NonNull Flowable<Throwable> flowable)
                    throws Exception {
                    // retryWhen resubscribes to the whole upstream, both Flowable.create sources
                    // included, whenever the publisher returned here emits. It ends the chain when
                    // that publisher errors.
                    return flowable.flatMap(new Function<Throwable, Publisher<?>>() {
                        @Override
                        public Publisher<?> apply(@NonNull Throwable throwable) throws Exception {
                            // 仅对需要重试的错误重试一次
                            if (!isRetry.get() && throwable instanceof NeedRetryException) {
                                // The one allowed retry is marked before deciding how to retry, so
                                // any later NeedRetryException falls through to Flowable.error.
                                isRetry.compareAndSet(false, true);
                                NeedRetryException retryException = (NeedRetryException)throwable;
                                // For whitelisted codes, the handler first checks whether
                                // KeyDataProvider already holds a different session or token than
                                // the request used. If so it stores them and retries at once
                                // without consulting SessionGuard. Example: the request went out
                                // with timestamp 100 and the provider now returns 200, so the
                                // atomics become 200 and the resubscription sends the new session.
                                if (SessionGuard.isWhitelisted(retryException.getErrorCode())) {
                                    final KeyDataProvider keyData = SdkConfig.getInstance().getKeyDataProvider();
                                    final long session = keyData.getTimestamp();
                                    final String token = keyData.getSessionToken();
                                    final long currentSession = sessionId.get();
                                    final String currentToken = sessionToken.get();
                                    if (session != currentSession || !token.equals(currentToken)) {
                                        sessionId.compareAndSet(currentSession, session);
                                        sessionToken.compareAndSet(currentToken, token);
                                        return Flowable.just(token);
                                    }
                                }
                                // Otherwise SessionGuard receives the error code and message, and
                                // the publisher it returns decides the outcome: an emitted item
                                // retries and an error ends the request.
                                return errorCodes.request(retryException.getErrorCode(), retryException.getErrorMsg());
                            }
                            // Any other error, or a NeedRetryException after the retry flag is
                            // set, passes unchanged to the subscriber's onError.
                            return Flowable.error(throwable);
                        }
                    });
                }
            })
            .subscribeOn(workerScheduler)
            .observeOn(callbackScheduler)
            .doOnSubscribe(new Consumer<Subscription>() {
                // The subscribeOn(callbackScheduler) below starts the subscription on the callback
                // scheduler, so onStart runs there before the upstream subscribeOn moves header,
                // parameter and network work to workerScheduler. observeOn brings results back to
                // callbackScheduler.
                @Override
                public void accept(Subscription subscription) throws Exception {
                    callback.onStart();
                }
            })
            .subscribeOn(callbackScheduler)
            .doFinally(new Action() {
                // onFinish runs after completion, error or cancellation. On dispose, doOnCancel
                // sits further downstream, so onCancel runs first and onFinish after it.
                @Override
                public void run() throws Exception {
                    callback.onFinish();
                }
            })
            .doOnCancel(new Action() {
                @Override
                public void run() throws Exception {
                    callback.onCancel();
                }
            })
            .subscribeWith(new DisposableSubscriber<T>() {

                // Only errors that the retry logic gave up on reach this point; handleError maps
                // them to onFailure, onError or onSuccess(null).
                @Override
                public void onError(Throwable e) {
                    handleError(e);
                }

                @Override
                public void onNext(T content) {
                    callback.onSuccess(content);
                }

                // Nothing to do here: success was already delivered through onNext, and onFinish
                // comes from doFinally.
                @Override
                public void onComplete() {
                }
            });
    }

    /**
     * Called from the constructor and again on each session retry with the refreshed values. The
     * non-secure branch reads the app key and cipher suite from SdkConfig at call time, so a retry
     * uses whatever SdkConfig holds then.
     */
    @NonNull
    private Crypto createCrypto(long session, String token) {
        // Mode 48 uses MisarelCrypto with the signing key. Every other mode uses TokenRsaCrypto
        // with the app key.
        if (isSecureMode()) {
            return new MisarelCrypto(session, token, signingKey);
        } else {
            final SecurityProvider sp = SdkConfig.getInstance().getSecurityProvider();
            final KeyDataProvider keyData = SdkConfig.getInstance().getKeyDataProvider();
            final String key = keyData.getAppKey();
            return new TokenRsaCrypto(sp.getCipherSuite().getEncryptor(), sp.getCipherSuite().getDecryptor(), session, token, key);
        }
    }

    /**
     * Maps mode to the value handed to setMode on HttpRequest2: 16 and 17 give 10, 32 and 48 give
     * 5, and any other mode, including the default 0, gives 0.
     */
    private int resolveRetryLimit() {
        switch (mode) {
        case 16:
        case 17:
            return 10;
        case 32:
        case 48:
            return 5;
        default:
            return 0;
        }
    }

    /**
     * Takes customHost when set, else host. Values with an http or https scheme are reduced to
     * host plus any non-default port, and a customHost given without a scheme is returned as it
     * is. Example: https on port 443 yields just the host name, while http on port 8080 yields
     * name:8080.
     */
    @Nullable
    private String resolveHost() {
        String h = customHost;
        if (StringUtil.isEmpty(h)) {
            h = host;
        }
        if (h.startsWith(HTTP_SCHEME) || h.startsWith(HTTPS_SCHEME)) {
            return extractHostPort(h);
        }
        return h;
    }

    /**
     * Uses the proxy host only when skipHostResolve is off, proxying is enabled and host is not
     * https. An empty proxy host falls back to host, and a proxy host without a scheme is rejected
     * by normalizeHost during construction.
     */
    @NonNull
    private String resolveBaseUrl() {
        final ProxyProvider proxy = SdkConfig.getInstance().getProxyProvider();
        if (!skipHostResolve && proxy.isProxyEnabled() && !host.startsWith(HTTPS_SCHEME)) {
            final String httpProxy = proxy.getProxyHost();
            return StringUtil.isEmpty(httpProxy) ? host : normalizeHost(httpProxy);
        }
        return host;
    }

    /**
     * Mode 0 posts to api directly. Any other mode asks the security provider for a dispatch path
     * for that mode and falls back to api when it is empty; the real api still travels in the
     * params through setApiUrl.
     */
    @NonNull
    private String resolvePath() {
        if (mode == 0) {
            return api;
        }
        final String scene = SdkConfig.getInstance().getSecurityProvider().getDispatchPath(mode);
        return StringUtil.isEmpty(scene) ? api : scene;
    }

    /**
     * Builds a JSON object holding the app title under android and "v" plus the subtitle under
     * version. On any exception it prints the stack trace and returns null, which
     * buildSessionHeaders still stores under the client key.
     */
    public static String buildClientInfo() {
        try {
            final JSONObject jo = new JSONObject();
            final TaskInfo appInfo = SdkConfig.getInstance().getCommonInfoProvider().getAppInfo();
            jo.put("android", appInfo.title);
            jo.put("version", "v".concat(appInfo.subtitle));
            return jo.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Refreshes the session first, so sid matches the provider's current timestamp. Each call
     * makes a new random UUID, used for both uuid and X-Request-ID and stored in requestId, so a
     * retry carries a new request id. The map is sized for the five fixed headers plus the
     * optional v3 key header.
     */
    private Map<String, String> buildSessionHeaders() {
        refreshSession();
        final String uuid = requestId = UUID.randomUUID().toString();
        final Map<String, String> values = new HashMap<>(6);
        values.put(KEY_UUID, uuid);
        values.put(KEY_REQUEST_ID, uuid);
        values.put(KEY_SID, String.valueOf(sessionId.get()));
        values.put(KEY_CLIENT, buildClientInfo());
        values.put(KEY_FR, frHeader);
        // The v3 key header is sent only in mode 48, the same mode that selects MisarelCrypto in
        // createCrypto.
        if (isSecureMode()) {
            values.put(HEADER_KEY_V3, String.valueOf(signingKey.signature));
        }
        return values;
    }

    /**
     * These values go into the params, not the HTTP headers, and only with sessionAuth. sid
     * carries the same session value as the sid header, st the token, and dfp the street field of
     * the user info, all read after refreshSession.
     */
    private Map<String, String> buildAuthHeaders() {
        refreshSession();
        final Map<String, String> values = new HashMap<>(3);
        values.put(KEY_AUTH_SID, String.valueOf(sessionId.get()));
        values.put(KEY_SESSION_TOKEN, sessionToken.get());
        values.put(KEY_DFP, SdkConfig.getInstance().getCommonInfoProvider().getUserInfo().street);
        return values;
    }

    /**
     * Common parameters sent with every request, whatever sessionAuth is. Values are copied field
     * by field from the app, user, device and network info of CommonInfoProvider. _t_ is the
     * current time in milliseconds, so every attempt differs; numeric fields go through
     * String.valueOf.
     */
    private Map<String, String> buildQueryParams() {
        final CommonInfoProvider cip = SdkConfig.getInstance().getCommonInfoProvider();
        final TaskInfo appInfo = cip.getAppInfo();
        final AddressInfo userInfo = cip.getUserInfo();
        final NameInfo deviceInfo = cip.getDeviceInfo();
        final LatLng2 networkInfo = cip.getNetworkInfo();
        refreshSession();

        final Map<String, String> values = new HashMap<>(12);
        values.put("_sid_", String.valueOf(sessionId.get()));
        values.put("_t_", String.valueOf(System.currentTimeMillis()));
        values.put("_lat_", String.valueOf(networkInfo.latitude));
        values.put("_lng_", String.valueOf(networkInfo.longitude));
        values.put("_dfp_", userInfo.street);
        values.put("_ov_", userInfo.city);
        values.put("_m_", userInfo.zipCode);
        values.put("_no_", deviceInfo.firstName);
        values.put("_nw_", deviceInfo.lastName);
        values.put("_pn_", appInfo.title);
        values.put("_vn_", appInfo.subtitle);
        values.put("_vc_", String.valueOf(appInfo.type));
        values.put("_ch_", appInfo.url);
        return values;
    }

    /**
     * Copies the provider's current timestamp and token into the atomics. compareAndSet against
     * the values just read means an update made by another thread in between is kept rather than
     * overwritten. Each header and parameter builder calls this, so every attempt sends the latest
     * session.
     */
    private void refreshSession() {
        final KeyDataProvider keyData = SdkConfig.getInstance().getKeyDataProvider();
        final long session = keyData.getTimestamp();
        final String token = keyData.getSessionToken();
        final long currentSession = sessionId.get();
        final String currentToken = sessionToken.get();
        sessionId.compareAndSet(currentSession, session);
        sessionToken.compareAndSet(currentToken, token);
    }

    /**
     * Server status errors go to onFailure with the server code and message, and SessionGuard also
     * receives them unless the error is a NeedRetryException, which already went through the retry
     * handler. HTTP errors go to onError with the HTTP code. Null content, and with
     * ignoreParseError a parse failure caused by ContentParseException, become onSuccess(null).
     * Decrypt and parse errors use code 200, and everything else uses 0.
     */
    private void handleError(Throwable throwable) {
        if (throwable instanceof ServerStatusErrorException) {
            ServerStatusErrorException serverEx = (ServerStatusErrorException)throwable;
            if (!(throwable instanceof NeedRetryException)) {
                errorCodes.request(serverEx.getErrorCode(), serverEx.getErrorMsg());
            }
            callback.onFailure(serverEx.getErrorCode(), serverEx.getErrorMsg());
        } else if (throwable instanceof HttpException) {
            HttpException httpEx = (HttpException)throwable;
            callback.onError(httpEx.code(), httpEx.message(), httpEx);
        } else if (throwable instanceof NullContentException) {
            callback.onSuccess(null);
        } else if (ignoreParseError
            && throwable instanceof DataParseException
            && throwable.getCause() instanceof ContentParseException) {
            callback.onSuccess(null);
        } else {
            if (throwable instanceof DecryptException || throwable instanceof DataParseException) {
                callback.onError(200, throwable.toString(), throwable);
            } else {
                callback.onError(0, null != throwable ? throwable.toString() : null, throwable);
            }
        }
    }

    /**
     * Returns the absolute elapsed time capped at 60000 ms, so a clock that moved backwards still
     * gives a non-negative value. Examples: -1500 gives 1500, 75000 gives 60000, and 300 stays
     * 300.
     */
    private long clampTime(long elapsedTime) {
        long elapsed = Math.abs(elapsedTime);
        if (elapsed > 60000L) {
            return 60000;
        }
        return elapsed;
    }

    /**
     * A report is delivered only when both a report provider and its callback exist. Anything the
     * callback throws is swallowed, so reporting cannot fail the request chain.
     */
    private void dispatchReport(ReportInfo report) {
        final ReportProvider reportProvider = SdkConfig.getInstance().getReportProvider();
        final ReportCallback reportCallback = null == reportProvider ? null
            : reportProvider.getReportCallback();
        if (null != reportCallback) {
            try {
                reportCallback.report(report);
            } catch (Throwable ignore) {
            }
        }
    }

    /**
     * Must run after buildSessionHeaders in the same attempt, so uuid matches the id sent in the
     * headers. The url comes from the constructor's httpCaller, lat and lng are read again here
     * instead of from the params, and the start time keeps milliseconds.
     */
    private void fillReport(MultipartBuilder multipart) {
        reportInfo.api = api;
        reportInfo.fr = frHeader;
        LatLng2 networkInfo = SdkConfig.getInstance().getCommonInfoProvider().getNetworkInfo();
        reportInfo.lat = networkInfo.latitude;
        reportInfo.lng = networkInfo.longitude;
        reportInfo.param = multipart.getParams();
        reportInfo.url = httpCaller.getUrl();
        reportInfo.uuid = requestId;
        reportInfo.startTime = DateTimeUtil.format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss:SSS");
    }

    /**
     * Fallback used when OkHttp cannot parse the URL. It drops everything up to and including
     * "://", then everything from the first '/'. Example: name:81/path after the scheme gives
     * name:81, and a string with neither a scheme nor a slash is returned whole.
     */
    private String extractHost(@NonNull String url) {
        String normalizedUrl = url;
        int protocolIndex = normalizedUrl.indexOf("://");
        if (protocolIndex >= 0) {
            normalizedUrl = normalizedUrl.substring(protocolIndex + 3);
        }
        int pathIndex = normalizedUrl.indexOf('/');
        return pathIndex >= 0 ? normalizedUrl.substring(0, pathIndex) : normalizedUrl;
    }

    /**
     * HttpUrl.parse returns null for text it cannot parse. The resulting NullPointerException,
     * like any other exception, falls back to extractHost.
     */
    @Nullable
    private String extractHostPort(@NonNull String url) {
        try {
            HttpUrl httpUrl = HttpUrl.parse(url);
            String host = httpUrl.host();
            int port = httpUrl.port();
            boolean isDefaultPort = httpUrl.isHttps() ? port == 443 : port == 80;
            if (isDefaultPort) {
                return host;
            }
            return host + ":" + port;
        } catch (Exception ex) {
            return extractHost(url);
        }
    }

    /**
     * Shared by createCrypto and buildSessionHeaders, so the crypto choice and the v3 key header
     * always agree.
     */
    private boolean isSecureMode() {
        return mode == 48;
    }

    /**
     * The returned builder's header map is the same instance this request holds, so putHeader on
     * it also changes this request's headers.
     */
    public Builder<T> newBuilder() {
        return new Builder<>(this);
    }

    /**
     * Disposing triggers onCancel and then onFinish. It does nothing before execution or after the
     * chain is disposed, and a mock subscriber is disposed the same way.
     */
    public void cancel() {
        if (null != subscription && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }

    public String getUrl() {
        return httpCaller.getUrl();
    }

    public String getRequestId() {
        return requestId;
    }

    /**
     * Carries the zipped header map and parameter set into flatMap. equals compares both members
     * with null-safe equality, and hashCode XORs their hashes with null counted as 0, so equal
     * pairs hash equally.
     */
    public static final class Pair2<F, S> {

        public final F first;

        public final S second;

        public Pair2(F first, S second) {
            this.first = first;
            this.second = second;
        }

        /**
         * Two nulls are equal; a null and a non-null never are.
         */
        public static boolean objectsEqual(Object a, Object b) {
            return a == b || (a != null && a.equals(b));
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Pair2)) {
                return false;
            }
            Pair2<?, ?> p = (Pair2<?, ?>)o;
            return objectsEqual(p.first, first) && objectsEqual(p.second, second);
        }

        @Override
        public int hashCode() {
            return (first == null ? 0 : first.hashCode()) ^ (second == null ? 0 : second.hashCode());
        }

        @Override
        public String toString() {
            return "Pair{" + first + " " + second + "}";
        }
    }

    /**
     * 请求构建器
     */
    @SuppressWarnings("unused")
    public static final class Builder<T> {

        /**
         * Session auth is on unless disableSessionAuth is called; skipHostResolve and
         * ignoreParseError start off.
         */
        private boolean sessionAuth = true;
        private String host;
        private String customHost;
        private Scheduler workerScheduler;
        private Scheduler callbackScheduler;
        private Type resultType;
        private String api;
        private DownloadListener2<T> callback;
        /**
         * Created in the public constructor; the copy constructor reuses the request's map, so
         * builders made by newBuilder share it.
         */
        private final Map<String, String> headers;
        /**
         * Defaults to 0, which posts straight to api and uses TokenRsaCrypto.
         */
        private int mode;
        private boolean skipHostResolve = false;
        private Parser<T> converter;
        private boolean ignoreParseError = false;

        // Handlers
        private final SessionGuard errorCodes;

        /**
         * Creates the SessionGuard from SdkConfig's default handler, so SdkConfig must be set up
         * before a builder exists. The guard is shared by every request built from this builder.
         */
        public Builder() {
            headers = new HashMap<>();
            errorCodes = SessionGuard.create(
                SdkConfig.getInstance().getDefaultHandlerProvider().getDefaultHandler()
            );
        }

        private Builder(ApiRequest<T> request) {
            sessionAuth = request.sessionAuth;
            host = request.host;
            customHost = request.customHost;
            resultType = request.resultType;
            workerScheduler = request.workerScheduler;
            callbackScheduler = request.callbackScheduler;
            api = request.api;
            headers = request.headers;
            callback = request.callback;
            errorCodes = request.errorCodes;
            mode = request.mode;
            skipHostResolve = request.skipHostResolve;
            converter = request.converter;
            ignoreParseError = request.ignoreParseError;
        }

        /**
         * Requires an http or https scheme, and the scheme decides in resolveBaseUrl whether a
         * proxy may be used.
         */
        public Builder<T> setHost(@NonNull String host) {
            this.host = normalizeHost(host);
            return this;
        }

        /**
         * Only changes the fr value and the mock lookup, never the URL the request goes to. A
         * scheme is optional and is stripped by resolveHost.
         */
        public Builder<T> setCustomHost(@NonNull String customHost) {
            Preconditions.checkArgument(StringUtil.isNotEmpty(customHost));
            this.customHost = customHost;
            return this;
        }

        @Deprecated()
        public Builder<T> setConverter(@Nullable Parser<T> converter) {
            this.converter = converter;
            return this;
        }

        /**
         * 内容解析失败时不回调错误，而是以null回调成功
         */
        @Deprecated()
        public Builder<T> enableIgnoreParseError() {
            ignoreParseError = true;
            return this;
        }

        /**
         * 设置返回的结果类型
         *
         * @param resultType 返回的结果类型
         */
        public Builder<T> setResultType(@NonNull Type resultType) {
            Preconditions.checkNotNull(resultType, "resultType must not be null");
            this.resultType = resultType;
            return this;
        }

        /**
         * 设置后台线程和观察者所在的工作线程
         *
         * @param workerScheduler   backgroundThreadScheduler io
         * @param callbackScheduler observerThreadScheduler ui thread
         */
        public Builder<T> setSchedulers(@NonNull Scheduler workerScheduler,
                                        @NonNull Scheduler callbackScheduler) {
            Preconditions.checkNotNull(workerScheduler,
                "Worker scheduler must not be null");
            Preconditions.checkNotNull(callbackScheduler,
                "Callback scheduler must not be null");
            this.workerScheduler = workerScheduler;
            this.callbackScheduler = callbackScheduler;
            return this;
        }

        /**
         * 请求不携带会话信息
         */
        public Builder<T> disableSessionAuth() {
            this.sessionAuth = false;
            return this;
        }

        /**
         * 请求携带会话信息
         */
        public Builder<T> enableSessionAuth() {
            this.sessionAuth = true;
            return this;
        }

        public Builder<T> setCallback(@NonNull DownloadListener2<T> callback) {
            Preconditions.checkNotNull(callback, "Subscriber must not be null");
            this.callback = callback;
            return this;
        }

        public Builder<T> setApi(@NonNull String api) {
            Preconditions.checkArgument(StringUtil.isNotEmpty(api), "Api must not be null or empty");
            Preconditions.checkArgument(api.startsWith("/"), "Api must start in / ");
            this.api = api;
            return this;
        }

        /**
         * Mode feeds resolvePath, resolveRetryLimit and isSecureMode, and no value is checked. An
         * unlisted mode behaves like 0 for setMode and crypto, but still asks the security
         * provider for a dispatch path.
         */
        public Builder<T> setMode(int mode) {
            this.mode = mode;
            return this;
        }

        /**
         * Keeps the base URL on host even when an HTTP proxy is enabled.
         */
        public Builder<T> setSkipHostResolve() {
            this.skipHostResolve = true;
            return this;
        }

        /**
         * Checks only that values are present; the scheme and leading-slash rules are enforced by
         * the setters.
         */
        private void validate() {
            Preconditions.checkArgument(StringUtil.isNotEmpty(host),
                "Host is null, please set it");
            Preconditions.checkArgument(StringUtil.isNotEmpty(api),
                "Api is null or empty, please set it");
            Preconditions.checkNotNull(resultType, "ResultType is null, please set it");
            Preconditions.checkNotNull(callback, "Subscriber is null, please set it");
            Preconditions.checkNotNull(workerScheduler, "Worker scheduler is null, please set it");
            Preconditions.checkNotNull(callbackScheduler, "Callback scheduler is null, please set it");
        }

        /**
         * Validates, constructs and immediately starts the request, so the returned object is
         * already running; keep it to call cancel(). multipart may be null and is passed on to
         * addAll as it is.
         */
        public ApiRequest<T> build(@Nullable MultipartBuilder multipart) {
            validate();
            final ApiRequest<T> call = new ApiRequest<>(this);
            call.executeSafely(multipart);
            return call;
        }

        /**
         * The callback is set before validate(), so a builder without one still passes, and it
         * stays on this builder for later builds.
         */
        public ApiRequest<T> buildWithCallback(@Nullable MultipartBuilder multipart,
                                               @NonNull DownloadListener2<T> callback) {
            setCallback(callback);
            validate();
            final ApiRequest<T> call = new ApiRequest<>(this);
            call.executeSafely(multipart);
            return call;
        }

        /**
         * An empty key or a null value is ignored, while an empty string value is accepted. A
         * later call with the same key replaces the earlier value.
         */
        public Builder<T> putHeader(String key, String value) {
            if (!StringUtil.isEmpty(key) && null != value) {
                headers.put(key, value);
            }
            return this;
        }

        /**
         * A null or empty map does nothing. Each entry goes through putHeader, so invalid entries
         * are skipped one by one.
         */
        public Builder<T> putHeaders(Map<String, String> headers) {
            if (CollectionsUtil.isEmpty(headers)) {
                return this;
            }
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                putHeader(key, value);
            }
            return this;
        }
    }
}
