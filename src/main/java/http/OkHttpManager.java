/*
 * Holds one OkHttpClient for the process, created on the first getClient call through the holder
 * class, so every ApiClient shares its dispatcher and connection pool. cancelAll2 therefore
 * cancels the queued and running calls of every request made through it.
 */
package http;

import com.solnorix.utils.LogUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Manager OkHttp
 */
public final class OkHttpManager {

    /**
     * Applied separately to the connect, read and write timeouts.
     */
    public static final int TIMEOUT_SECONDS = 30;

    public static final String LOG_TAG = "AppHttpLog";

    public final OkHttpClient client;

    public OkHttpManager() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                LogUtil.d(LOG_TAG, message);
            }
        });
        // Checked once at construction; later changes to LogUtil's debug state do not change the
        // logging level.
        if (LogUtil.isDebug()) {
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        } else {
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        }
        client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(httpLoggingInterceptor)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();
    }

    public static void cancelAll2() {
        OkHttpClient client = OkHttpManager.getClient();
        client.dispatcher().cancelAll();
    }

    /**
     * OkHttpManager 单例
     */
    public static class InstanceHolder {

        /**
         * Created when InstanceHolder is first initialized, which the JVM does once and
         * thread-safely.
         */
        public static final OkHttpManager INSTANCE = new OkHttpManager();

        public static OkHttpManager getInstance() {
            return INSTANCE;
        }
    }

    public static OkHttpClient getClient() {
        return InstanceHolder.getInstance().client;
    }
}
