/*
 * Holds a Retrofit builder and an OkHttp builder, and sets one instance as the process-wide
 * default. setDefaultConfig swaps the default and empties ServiceManager's cache, so services are
 * rebuilt from the new configuration. getRetrofit builds the client and Retrofit once, on first
 * use.
 */
package com.lorvonix.lib.network.core;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/** The Retrofit and OkHttp set-up that ServiceManager builds its services from. */
public class CommonConfig {
    private static volatile CommonConfig sDefault;
    private final Retrofit.Builder retrofitBuilder;
    private final OkHttpClient.Builder clientBuilder;
    /**
     * Built lazily; any change to the builders made after the first getRetrofit call never reaches
     * it.
     */
    private Retrofit retrofit;

    public CommonConfig(Retrofit.Builder retrofitBuilder, OkHttpClient.Builder clientBuilder) {
        this.retrofitBuilder = retrofitBuilder;
        this.clientBuilder = clientBuilder;
    }

    public static void setDefaultConfig(CommonConfig config) {
        sDefault = config;
        // Without this clear, services already cached would keep using the previous
        // configuration's Retrofit.
        ServiceManager.clear();
    }

    /** The default configuration; throws IllegalStateException until one is set. */
    public static CommonConfig getDefault() {
        CommonConfig config = sDefault;
        if (config == null) {
            throw new IllegalStateException("CommonConfig.setDefaultConfig has not been called");
        }
        return config;
    }

    public OkHttpClient.Builder getClientBuilder() {
        return clientBuilder;
    }

    /**
     * Synchronized so that two threads calling it first at the same time still build only one
     * Retrofit.
     */
    public synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            retrofit = retrofitBuilder.client(clientBuilder.build()).build();
        }
        return retrofit;
    }
}
