/*
 * Describes one HTTP call and runs it: the constructor checks type and crypto, resolves the
 * address with joinUrl and builds a private ApiClient rooted at that address's scheme, host and
 * port. Each get or post method sends the full url through that client and maps the body with a
 * fresh ResponseMapper into an HttpResponse<T>. Headers pass through encodeParams, while query
 * maps and multipart bodies go unchanged. toBuilder turns a built request, whose fields are final,
 * into a template for another.
 */
package http;

import static com.solnorix.utils.base.thirdparty.Preconditions.checkArgument;
import static com.solnorix.utils.base.thirdparty.Preconditions.checkNotNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.solnorix.http2.crypto.Crypto;
import com.solnorix.http2.exception.ContentParseException;
import com.solnorix.http2.exception.DataParseException;
import com.solnorix.http2.params.HttpResponse;
import com.solnorix.utils.LogUtil;
import com.solnorix.utils.base.StringUtil;
import com.solnorix.utils.collections.CollectionsUtil;

import io.reactivex.Flowable;
import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;
import io.reactivex.functions.Function;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import json2.Parser;

import multipart.MultipartBuilder;

import okhttp3.HttpUrl;

import org.json.JSONObject;

import text.AsciiSanitizer;

/**
 * 请求对象
 * @param <T> 泛型
 */
public class HttpRequest2<T> {

    /**
     * Tag for the url debug log and for ResponseMapper's parse-failure logs.
     */
    public static final String LOG_TAG = "AppHttpStack";

    public final String path;

    public final String baseUrl;

    public final int mode;

    /**
     * Required even when parser is set; convert uses it only when parser is null.
     */
    public final Type type;

    public final Parser<T> parser;

    public final Crypto crypto;

    /**
     * The builder's url if set, otherwise baseUrl joined with path.
     */
    public final String url;

    /**
     * Each build makes a new ApiClient and Retrofit instance over the shared OkHttp client.
     */
    public final ApiClient client;

    /**
     * Type and crypto are checked before joinUrl, so they are reported ahead of a missing host;
     * joinUrl must succeed before extractBaseUrl parses its result.
     */
    public HttpRequest2(RequestBuilder<T> builder) {
        baseUrl = RequestBuilder.getBaseUrl(builder);
        path = RequestBuilder.getPath(builder);
        mode = RequestBuilder.getMode(builder);
        parser = RequestBuilder.getParser(builder);
        type = checkNotNull(RequestBuilder.getType(builder), "The generic type can't be null");
        crypto = checkNotNull(RequestBuilder.getCrypto(builder), "Crypto can't be null");
        url = joinUrl(RequestBuilder.getUrl(builder), baseUrl, path);

        // 创建请求客户端
        client = new ApiClient(extractBaseUrl(url), RequestBuilder.getCrypto(builder), mode);
        LogUtil.d(LOG_TAG,"The request url is --> " + url);
    }

    /**
     * Static reads used by RequestBuilder's copy constructor.
     */
    public static String getBaseUrl(HttpRequest2 request) {
        return request.baseUrl;
    }

    public static String getPath(HttpRequest2 request) {
        return request.path;
    }

    public static int getMode(HttpRequest2 request) {
        return request.mode;
    }

    public static Type getType(HttpRequest2 request) {
        return request.type;
    }

    public static Parser getParser(HttpRequest2 request) {
        return request.parser;
    }

    public static Crypto getCrypto(HttpRequest2 request) {
        return request.crypto;
    }

    private String extractBaseUrl(String url) {
        HttpUrl newUrl = HttpUrl.parse(url);
        String scheme = newUrl.scheme();
        String host = newUrl.host();
        int port = newUrl.port();
        StringBuilder builder = new StringBuilder(scheme);
        builder.append("://").append(host).append(':').append(port).append('/');
        return builder.toString();
    }

    /**
     * 拼接url
     *
     * @param url      url
     * @param baseUrl  baseUrl
     * @param path     path
     * @return 组合完成的url
     */
    public static String joinUrl(String url, String baseUrl, String path) {
        // An explicit url wins and only it is host-checked; baseUrl may then be null.
        String result = null;
        if (StringUtil.isNotEmpty(url)) {
            checkHost(result = url);
            return result;
        }
        checkHost(baseUrl);
        if (StringUtil.isNotEmpty(path)) {
            // A slash is added only when neither side supplies one, and one is dropped when both do.
            if (path.startsWith("/") && baseUrl.endsWith("/")) {
                result = baseUrl.concat(path.substring(1));
            } else if (path.startsWith("/") || baseUrl.endsWith("/")) {
                result = baseUrl.concat(path);
            } else {
                result = baseUrl.concat("/").concat(path);
            }
        } else {
            result = baseUrl;
        }
        return result;
    }

    /**
     * 处理 header 键值，跳过 null 的键或值
     *
     * @param map key-value
     * @return 处理后的map
     */
    @NonNull
    public static Map<String, String> encodeParams(@NonNull Map<String, String> map) {
        // The empty result is immutable, so callers must not add to it.
        if (CollectionsUtil.isEmpty(map)) {
            return Collections.emptyMap();
        }
        Map<String, String> encoded = new HashMap<>(map.size());
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (key == null || value == null) {
                continue;
            }
            // Two keys that sanitize to the same text become one entry, the later in the input's
            // iteration order winning.
            encoded.put(AsciiSanitizer.sanitize(key), AsciiSanitizer.sanitize(value));
        }
        return encoded;
    }

    /**
     * 校验 Host
     * @param host host
     * @return host
     */
    public static String checkHost(String host) {
        // The message is formatted even when the check passes; a null host shows as "null" in it.
        checkArgument(StringUtil.isNotEmpty(host), String.format("Host[%s] can't be null and empty", host));
        checkArgument(host.startsWith("http://") || host.startsWith("https://"),
                String.format("Host[%s] must be acceptable Scheme, such as http or https", host));
        return host;
    }


    public String getUrl() {
        return url;
    }

    /**
     * Setters check values early so bad input fails at set time; the fields are public, and the
     * HttpRequest2 constructor rechecks type, crypto and host for values assigned directly.
     */
    public static final class RequestBuilder<T> {

        public String baseUrl;

        public String path;

        public Parser<T> parser;

        public Crypto crypto;

        public Type type;

        public int mode;

        public String url;

        public RequestBuilder<T> setMode(int mode) {
            this.mode = mode;
            return this;
        }

        /**
         * Checked for an http or https prefix now rather than at build.
         */
        public RequestBuilder<T> setUrl(@NonNull String url) {
            HttpRequest2.validateHost(url);
            this.url = url;
            return this;
        }

        public RequestBuilder<T> setBaseUrl(@NonNull String baseUrl) {
            HttpRequest2.validateHost(baseUrl);
            this.baseUrl = baseUrl;
            return this;
        }

        public RequestBuilder<T> setPath(@NonNull String path) {
            checkArgument(StringUtil.isNotEmpty(path), "Path can't be null or empty");
            this.path = path;
            return this;
        }

        /**
         * Null means the content is converted by type instead.
         */
        @Deprecated
        public RequestBuilder<T> setParser(@Nullable Parser<T> parser) {
            this.parser = parser;
            return this;
        }

        public RequestBuilder<T> setCrypto(Crypto crypto) {
            this.crypto = checkNotNull(crypto, "The crypto can't be null");
            return this;
        }

        public RequestBuilder<T> setType(@NonNull Type type) {
            checkNotNull(type, "The generic type can't be null");
            this.type = type;
            return this;
        }

        /**
         * Needs crypto, type and either url or baseUrl set first, or the constructor's checks
         * fail.
         */
        public HttpRequest2<T> build() {
            return new HttpRequest2<>(this);
        }

        /**
         * Every reference field starts null and mode starts at 0.
         */
        public RequestBuilder() {
        }

        /**
         * url is copied as well, so the rebuilt request keeps the same address; as at build time,
         * it overrides baseUrl and path.
         */
        public RequestBuilder(HttpRequest2<T> request) {
            url = request.getUrl();
            crypto = HttpRequest2.getCrypto(request);
            baseUrl = HttpRequest2.getBaseUrl(request);
            path = HttpRequest2.getPath(request);
            mode = HttpRequest2.getMode(request);
            type = HttpRequest2.getType(request);
            parser = HttpRequest2.getParser(request);
        }

        public static String getBaseUrl(RequestBuilder builder) {
            return builder.baseUrl;
        }

        public static String getPath(RequestBuilder builder) {
            return builder.path;
        }

        public static int getMode(RequestBuilder builder) {
            return builder.mode;
        }

        public static Parser getParser(RequestBuilder builder) {
            return builder.parser;
        }

        public static Type getType(RequestBuilder builder) {
            return builder.type;
        }

        public static Crypto getCrypto(RequestBuilder builder) {
            return builder.crypto;
        }

        public static String getUrl(RequestBuilder builder) {
            return builder.url;
        }
    }

    /**
     * Copies all seven settings, so a variant can be built without touching this request.
     */
    public RequestBuilder<T> toBuilder() {
        return new RequestBuilder<>(this);
    }

    public static String validateHost(String host) {
        return checkHost(host);
    }

    /**
     * Nothing is sent until subscription, and each subscription issues the call again.
     */
    public Flowable<HttpResponse<T>> get() {
        return client.get(url).map(new ResponseMapper<>(type, parser));
    }

    /**
     * Null header entries are dropped and the rest sanitized before sending.
     */
    public Flowable<HttpResponse<T>> getWithHeaders(@NonNull Map<String, String> headers) {
        checkNotNull(headers, "Headers is null");
        return client.getWithHeaders(url, encodeParams(headers)).map(new ResponseMapper<>(type, parser));
    }

    public Flowable<HttpResponse<T>> getWithHeadersAndQuery(@NonNull Map<String, String> headers,
                                                            @NonNull Map<String, String> query) {
        checkNotNull(headers, "Headers is null");
        checkNotNull(query, "QueryParams is null");
        // Only the headers are encoded; the query map reaches @QueryMap as given.
        return client.getWithHeadersAndQuery(url, encodeParams(headers), query)
                .map(new ResponseMapper<>(type, parser));
    }

    /**
     * The body is passed as-is; turning it into a request body is left to ApiClient's converter
     * factory.
     */
    public Flowable<HttpResponse<T>> post(@NonNull MultipartBuilder params) {
        checkNotNull(params, "RequestParams is null");
        return client.post(url, params).map(new ResponseMapper<>(type, parser));
    }

    public Flowable<HttpResponse<T>> postWithHeaders(@NonNull Map<String, String> headers,
                                                     @NonNull MultipartBuilder params) {
        checkNotNull(headers, "Headers is null");
        checkNotNull(params, "RequestParams is null");
        return client.postWithHeaders(url, encodeParams(headers), params).map(new ResponseMapper<>(type, parser));
    }

    /**
     * Expects a JSON envelope with status, errorCode, errorMsg and content; holds only the type
     * and parser.
     */
    public static class ResponseMapper<T> implements Function<String, HttpResponse<T>> {

        /**
         * Only fromJson is called here, so pretty printing and null serialization have no effect
         * in this class.
         */
        public static final Gson GSON = new GsonBuilder()
                .enableComplexMapKeySerialization()
                .serializeNulls()
                .setPrettyPrinting()
                .create();

        public final Type type;

        public final Parser<T> parser;

        public static final String ERROR_STATUS = "ERROR";

        public ResponseMapper(Type type, Parser<T> parser) {
            this.type = type;
            this.parser = parser;
        }

        @Override
        public HttpResponse<T> apply(@NonNull String s) throws Exception {
            return parseResponse(s);
        }

        /**
         * Error envelopes are returned with content unset, not thrown; any other status, including
         * a missing one read as empty, parses content. A ContentParseException thrown inside is
         * caught by the outer catch and wrapped again, so callers always receive
         * DataParseException and the failure is logged twice.
         */
        private HttpResponse<T> parseResponse(String response) throws DataParseException {
            try {
                HttpResponse<T> realResponse;
                JSONObject commonJSON = new JSONObject(response);
                HttpResponse<T> contentResponse = new HttpResponse<>();
                contentResponse.status = commonJSON.optString("status");
                contentResponse.errorCode = commonJSON.optString("errorCode");
                contentResponse.errorMsg = commonJSON.optString("errorMsg");
                if (ERROR_STATUS.equalsIgnoreCase(contentResponse.status)) {
                    realResponse = contentResponse;
                } else {
                    try {
                        // optString gives "" for a missing key and JSON text for a nested object;
                        // e.g. type Integer with no content key makes Integer.valueOf("") throw
                        // NumberFormatException.
                        String contentJSON = commonJSON.optString("content");
                        if (parser == null) {
                            contentResponse.content = convert(contentJSON, type);
                        } else {
                            contentResponse.content = parser.parse(contentJSON);
                        }
                        realResponse = contentResponse;
                    } catch (Exception e) {
                        LogUtil.e(LOG_TAG, e, "Response's content-value parse exception, wrapped ContentParseException");
                        throw new ContentParseException(e);
                    }
                }
                // Set on both paths, so the raw body always accompanies the parsed fields.
                realResponse.original = response;
                return realResponse;
            } catch (Exception e) {
                LogUtil.e(LOG_TAG, e, "Response data parse exception, wrapped DataParseException");
                throw new DataParseException(e);
            }
        }

        @SuppressWarnings("unchecked")
        private T convert(String content, Type type) {

            T converted;
            if (String.class.equals(type)) {
                converted = (T) content;
            } else if (Void.class.equals(type)) {
                converted = null;
            } else if (Boolean.class.equals(type) || boolean.class.equals(type)) {
                converted = (T) Boolean.valueOf(content);
            } else if (Integer.class.equals(type) || int.class.equals(type)) {
                converted = (T) Integer.valueOf(content);
            } else if (Long.class.equals(type) || long.class.equals(type)) {
                converted = (T) Long.valueOf(content);
            } else if (Float.class.equals(type) || float.class.equals(type)) {
                converted = (T) Float.valueOf(content);
            } else if (Double.class.equals(type) || double.class.equals(type)) {
                converted = (T) Double.valueOf(content);
            } else {
                converted = GSON.fromJson(content, type);
            }
            return converted;
        }
    }
}
