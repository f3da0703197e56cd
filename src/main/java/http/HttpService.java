/*
 * Retrofit endpoints where every method takes a full @Url that replaces the client's base url, so
 * one service can reach any address. Responses arrive as raw strings, and multipart bodies go
 * through the registered converter.
 */
package http;

import io.reactivex.Flowable;

import java.util.Map;

import multipart.MultipartBuilder;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Retrofit Service接口
 */
public interface HttpService {

    @POST
    Flowable<String> post(@Url final String url, @Body final MultipartBuilder body);

    @POST
    Flowable<String> postWithHeaders(@Url final String url, @HeaderMap final Map<String, String> headers,
                                     @Body final MultipartBuilder body);

    @GET
    Flowable<String> getWithHeaders(@Url final String url, @HeaderMap final Map<String, String> headers);

    @GET
    Flowable<String> get(@Url final String url);

    /**
     * Query map entries are appended to the url's query string.
     */
    @GET
    Flowable<String> get(@Url String url, @HeaderMap Map<String, String> headers, @QueryMap Map<String, String> query);


}
