/*
 * Wraps a Retrofit HttpService rooted at one base url, using the shared OkHttp client, RxJava2
 * Flowables and a crypto converter factory as the only converter. Each method forwards its full
 * url to the service, where @Url replaces the base path, and returns the raw body as a
 * Flowable<String>.
 */
package http;

import static com.solnorix.utils.base.thirdparty.Preconditions.checkNotNull;

import app.http.crypto.CryptoConverterFactory;

import com.solnorix.http2.crypto.Crypto;

import io.reactivex.Flowable;
import io.reactivex.annotations.NonNull;

import java.util.Map;

import multipart.MultipartBuilder;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 接口请求
 */
public class ApiClient {

    /**
     * Built once in the constructor; every call goes through this one service.
     */
    public final HttpService service;

    /**
     * Constructor
     *
     * @param baseUrl http://xxxx
     * @param crypto  加解密方式
     * @param mode    加解密Crypto内部自定义
     */
    public ApiClient(@NonNull String baseUrl, @NonNull Crypto crypto, int mode) {
        checkNotNull(baseUrl, "BaseUrl can't be null");
        checkNotNull(crypto, "Crypto can't be null");
        Retrofit.Builder builder = new Retrofit.Builder();
        // Being the only converter added, CryptoConverterFactory is what Retrofit asks to handle
        // String responses and MultipartBuilder bodies; mode is handed to it unchanged.
        service = builder.baseUrl(baseUrl)
                .client(OkHttpManager.getClient())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(new CryptoConverterFactory(crypto, mode)).build()
                .create(HttpService.class);
    }

    public Flowable<String> get(String url) {
        return service.get(url);
    }

    public Flowable<String> getWithHeaders(String url, Map<String, String> headers) {
        return service.getWithHeaders(url, headers);
    }

    /**
     * Headers and query map go to the three-argument get overload of the service.
     */
    public Flowable<String> getWithHeadersAndQuery(String url, Map<String, String> headers, Map<String, String> queryMap) {
        return service.get(url, headers, queryMap);
    }

    public Flowable<String> post(String url, @NonNull MultipartBuilder body) {
        return service.post(url, body);
    }

    public Flowable<String> postWithHeaders(String url, Map<String, String> headers, @NonNull MultipartBuilder body) {
        return service.postWithHeaders(url, headers, body);
    }
}
