/*
 * Holds a Retrofit builder, an OkHttp builder and an optional timeout source, and exposes one
 * process-wide default through setInstance and getInstance. copy derives an independent
 * configuration from it, so variants such as custom timeouts leave the default unchanged. Most
 * methods change the held builders in place and return this for chaining. applyTimeouts pushes the
 * provider's values into the OkHttp builder only when it is called.
 */
package network.callback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

import com.solnorix.utils.base.thirdparty.Preconditions;

public class NetworkConfig {

    /**
     * Volatile so a config stored on one thread is seen by others; getInstance throws until
     * setInstance has stored one, and reset clears it.
     */
    public static volatile NetworkConfig instance;

    public TimeoutProvider timeoutProvider;

    public OkHttpClient.Builder okHttpBuilder;

    public Retrofit.Builder retrofitBuilder;



    public NetworkConfig(@NonNull Retrofit.Builder retrofitBuilder, @Nullable OkHttpClient.Builder okHttpBuilder) {
        this.retrofitBuilder = retrofitBuilder;
        this.okHttpBuilder = okHttpBuilder;
    }

    public NetworkConfig() {
    }

    public static NetworkConfig getInstance() {
        if (instance == null) {
            throw new IllegalStateException("default config is not init, please call CommonConfig.init() method first");
        }
        return instance;
    }

    /**
     * Retrofit.Builder.build() needs a base URL, so the source builder must already have one; the
     * copy takes over the built instance's base URL, callback executor, call factory and factory
     * lists.
     */
    private Retrofit.Builder copyRetrofitBuilder(Retrofit.Builder builder) {
        Retrofit existingRetrofit = builder.build();
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                .baseUrl(existingRetrofit.baseUrl())
                .callbackExecutor(existingRetrofit.callbackExecutor())
                .callFactory(existingRetrofit.callFactory());
        if (existingRetrofit.callAdapterFactories() != null) {
            for (CallAdapter.Factory factory : existingRetrofit.callAdapterFactories()) {
                retrofitBuilder.addCallAdapterFactory(factory);
            }
        }
        // Retrofit's build puts its built-in converters first, and the new builder adds them again
        // when built, so copying index 0 would register them twice.
        if (existingRetrofit.converterFactories() != null) {
            // 从下标 1 开始，跳过第一个转换器工厂
            for (int i = 1; i < existingRetrofit.converterFactories().size(); i++) {
                retrofitBuilder.addConverterFactory(existingRetrofit.converterFactories().get(i));
            }
        }
        return retrofitBuilder;
    }

    public static void reset() {
        instance = null;
    }

    public static void setInstance(NetworkConfig instance) {
        NetworkConfig.instance = instance;
    }

    public NetworkConfig addCallAdapterFactory(CallAdapter.Factory callAdapterFactory) {
        Preconditions.checkNotNull(callAdapterFactory,"callAdapterFactory can't be null");
        retrofitBuilder.addCallAdapterFactory(callAdapterFactory);
        return this;
    }

    public NetworkConfig addConverterFactory(Converter.Factory converterFactory) {
        Preconditions.checkNotNull(converterFactory,"converterFactory can't be null");
        retrofitBuilder.addConverterFactory(converterFactory);
        return this;
    }

    @Deprecated
    public void addInterceptor(boolean first, Interceptor interceptor) {
        if (interceptor == null) {
            return;
        }
        if (first) {
            // Inserting at index 0 makes this the first application interceptor to see each
            // request, while addInterceptor appends it last; okHttpBuilder must be set.
            okHttpBuilder.interceptors().add(0, interceptor);
        } else {
            okHttpBuilder.addInterceptor(interceptor);
        }
    }

    @Deprecated
    public void addNetworkInterceptor(boolean first, Interceptor interceptor) {
        if (interceptor == null) {
            return;
        }
        // Same first-or-last ordering, applied to the network interceptor list.
        if (first) {
            okHttpBuilder.networkInterceptors().add(0, interceptor);
        } else {
            okHttpBuilder.addNetworkInterceptor(interceptor);
        }
    }

    public String getBaseUrl() {
        // Builds a Retrofit instance just to read the URL, so it throws if no base URL has been
        // set.
        return retrofitBuilder.build().baseUrl().toString();
    }

    public NetworkConfig copy() {
        // Building the client and calling newBuilder gives a separate builder with the same
        // settings and interceptors, so later changes to the copy leave this config's builder
        // alone.
        OkHttpClient.Builder newOkHttpBuilder = okHttpBuilder == null ? null : okHttpBuilder.build().newBuilder();
        Retrofit.Builder newRetrofitBuilder = copyRetrofitBuilder(retrofitBuilder);
        // The timeout provider is shared by reference, not copied.
        return new NetworkConfig()
                .setOkHttpBuilder(newOkHttpBuilder)
                .setRetrofitBuilder(newRetrofitBuilder)
                .setTimeoutProvider(timeoutProvider);
    }

    /**
     * Asks the provider for fresh settings on each call and overwrites only the timeouts that are
     * set. For example, settings with only a read timeout leave connect and write as they were.
     * Without a provider the builder comes back unchanged.
     */
    public OkHttpClient.Builder applyTimeouts() {
        if (timeoutProvider != null) {
            TimeoutSettings settings = timeoutProvider.timeout();
            if (settings.getConnectTimeout() != null) {
                okHttpBuilder.connectTimeout(settings.getConnectTimeout().getValue(), settings.getConnectTimeout().getUnit());
            }
            if (settings.getReadTimeout() != null) {
                okHttpBuilder.readTimeout(settings.getReadTimeout().getValue(), settings.getReadTimeout().getUnit());
            }
            if (settings.getWriteTimeout() != null) {
                okHttpBuilder.writeTimeout(settings.getWriteTimeout().getValue(), settings.getWriteTimeout().getUnit());
            }
        }
        return okHttpBuilder;
    }

    public Retrofit.Builder getRetrofitBuilder() {
        return retrofitBuilder;
    }

    public NetworkConfig setBaseUrl(String baseUrl) {
        retrofitBuilder.baseUrl(baseUrl);
        return this;
    }

    public NetworkConfig setOkHttpBuilder(OkHttpClient.Builder okHttpBuilder) {
        this.okHttpBuilder = okHttpBuilder;
        return this;
    }

    public NetworkConfig setRetrofitBuilder(Retrofit.Builder retrofitBuilder) {
        this.retrofitBuilder = retrofitBuilder;
        return this;
    }

    public NetworkConfig setTimeoutProvider(TimeoutProvider timeoutProvider) {
        this.timeoutProvider = timeoutProvider;
        return this;
    }

    @Deprecated
    public NetworkConfig(@NonNull String baseUrl, @Nullable OkHttpClient.Builder okHttpBuilder) {
        // Reads the static instance, so setInstance must have been called first or this throws
        // NullPointerException.
        retrofitBuilder = copyRetrofitBuilder(instance.getRetrofitBuilder())
            .baseUrl(baseUrl);
        this.okHttpBuilder = okHttpBuilder;
    }
}
