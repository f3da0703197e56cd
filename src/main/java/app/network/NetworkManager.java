/*
 * Builds the app's shared OkHttp and Retrofit setup and picks a service host for each environment.
 * init creates a client builder and lets configureClient install the interceptor chain, the DNS
 * resolver and the header parameters. It then adds dispatcher and connection-pool limits and hands
 * both builders over as the default network configuration. The authorization interceptor and
 * supplyJsBridge read the user and passport from LoginSession on every use, so they follow login
 * and logout without being set up again. The four URL getters share one rule: an environment
 * with an empty buildType (one added on the device) names its own hosts, a missing environment
 * counts as "release", and only "debug" or "beta" select non-production hosts.
 */
package app.network;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.solnorix.utils.HubbleLogUtil;
import com.fentadex.logisitcs.websdk.handler.UserProfileSupplier;
import com.lorvonix.app_crm.modules.login.User;
import com.lorvonix.app_crm.network.env.NetworkEnvironment;
import com.lorvonix.lib.commonbusiness.ymmbase.network.ClientParams;
import com.lorvonix.lib.commonbusiness.ymmbase.network.DNS;
import com.lorvonix.lib.commonbusiness.ymmbase.network.DNSInterceptor;
import com.lorvonix.lib.commonbusiness.ymmbase.network.interceptor.CommonInterceptor;
import com.lorvonix.lib.commonbusiness.ymmbase.network.interceptor.HeaderInterceptor;
import com.lorvonix.lib.commonbusiness.ymmbase.security.SecurityCenter;
import com.lorvonix.lib.log.statistics.Ymmlog;
import com.lorvonix.lib.network.core.CallAdapterFactory;
import com.lorvonix.lib.network.core.CommonConfig;
import com.lorvonix.lib.web.framework.Supplier;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import common.url.EnvManager;
import net.renronex.SwimlaneInterceptor;
import app.interceptor.ErrorHandleInterceptor;
import net.renronex.NetworkTrackInterceptor;
import log.capture.HttpLogInterceptor;
import login.api.LoginSession;
import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

//初始化网络相关
public class NetworkManager {
    /**
     * Tag used by the init and supplyJsBridge log lines.
     */
    public static final String TAG = "NetworkManager";
    /**
     * Limits passed to the ConnectionPool in init: up to 10 idle connections, each kept alive for
     * one minute.
     */
    public static final int MAX_IDLE_CONNECTIONS = 10;
    public static final int KEEP_ALIVE_MINUTES = 1;

    /**
     * Read once when the class loads; for example, 4 cores give MAX_REQUESTS_PER_HOST = 4 * 2 + 1
     * = 9 concurrent requests per host in the Dispatcher.
     */
    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    public static final int MAX_REQUESTS_PER_HOST = CPU_COUNT * 2 + 1;

    /**
     * App type sent to HeaderInterceptor through ClientParams in configureClient.
     */
    public static final String APP_TYPE = "employee";

    /**
     * 配置网络client
     */
    public static void configureClient(Context context, OkHttpClient.Builder clientBuilder) {
        // Added to the chain but set to Level.NONE, so it logs nothing until the level is raised.
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        // OkHttp runs application interceptors in the order they are added, and each one sees the
        // request as changed by those before it. The authorization lambda is added last, so no
        // earlier interceptor sees its header on the way out.
        clientBuilder.addInterceptor(new HttpLogInterceptor());
        clientBuilder.addInterceptor(new SwimlaneInterceptor());
        clientBuilder.addInterceptor(new CommonInterceptor());
        // The shared HeaderInterceptor instance gets its params before it is added to the chain.
        // It is given the application context rather than the caller's context.
        HeaderInterceptor.getInstance().setParams(new ClientParams.Builder()
                .setAppType(NetworkManager.APP_TYPE)
                .setAppContext(context.getApplicationContext())
                .build());
        clientBuilder.addInterceptor(HeaderInterceptor.getInstance()); //设置通用参数的header；
        clientBuilder.addInterceptor(new NetworkTrackInterceptor());
        clientBuilder.addInterceptor(new ErrorHandleInterceptor());
        clientBuilder.addInterceptor(httpLoggingInterceptor);
        // Reads the user and passport on every request. With a user, authorization becomes
        // basicAuth(user.id, passport). Without one, the header is set to an empty value, which
        // replaces any value an earlier interceptor set.
        clientBuilder.addInterceptor((chain) -> {
            User user = LoginSession.getUser();
            String session = LoginSession.getPassport();
            Request request = chain.request();
            if (user != null) {
                return chain.proceed(request.newBuilder().
                        header("authorization", basicAuth(user.id, session)).
                        build()
                );
            }
            return chain.proceed(request.newBuilder().header("authorization", "").build());
        });
        // The network interceptor runs for each network attempt, after the application chain, and
        // the custom DNS resolver replaces the default lookup for this client.
        clientBuilder.addNetworkInterceptor(new DNSInterceptor());
        clientBuilder.dns(new DNS());

    }

    /**
     * Returns "Basic " followed by the NO_WRAP Base64 of "u_<id>:<session>"; for example, id 42
     * and session "abc" encode the text "u_42:abc". A null session is formatted as the text
     * "null". getBytes uses the platform default charset.
     */
    public static String basicAuth(long id, String session) {
        return String.format("%s %s", "Basic",
                new String(Base64.encode(String.format("%s_%s:%s", "u", id, session).getBytes(),
                        Base64.NO_WRAP)));
    }

    /**
     * Logs the active environment before resolving it, so the host that is chosen can be matched
     * to it; for example, a null environment resolves to release and the production log host.
     */
    public static String getLogUrl() {
        NetworkEnvironment activeEnvironment = EnvManager.getInstance().getCurrentEnv();
        Ymmlog.d("LogApiTask", "env = " + activeEnvironment);
        // An environment added on the device (empty buildType) names its own hosts.
        if (activeEnvironment != null && TextUtils.isEmpty(activeEnvironment.buildType)) return activeEnvironment.webHost + "/";
        String buildType;
        if (activeEnvironment != null && !TextUtils.isEmpty(activeEnvironment.buildType)) {
            buildType = activeEnvironment.buildType;
        } else {
            buildType = "release";
        }

        if ("debug".equals(buildType)) {
            return "https://dev.freight.example/swallow/";
        } else if ("beta".equals(buildType)) {
            return "https://qa.freight.example/swallow/";
        } else {
            return "https://log.freight.example/";
        }
    }

    /**
     * Same build-type rule as getLogUrl, without logging, for the static-resource host.
     */
    public static String getStaticUrl() {
        NetworkEnvironment activeEnvironment = EnvManager.getInstance().getCurrentEnv();
        if (activeEnvironment != null && TextUtils.isEmpty(activeEnvironment.buildType)) return activeEnvironment.staticHost + "/";
        String buildType;
        if (activeEnvironment != null && !TextUtils.isEmpty(activeEnvironment.buildType)) {
            buildType = activeEnvironment.buildType;
        } else {
            buildType = "release";
        }

        if ("debug".equals(buildType)) {
            return "https://devstatic.freight.example/";
        } else if ("beta".equals(buildType)) {
            return "https://qastatic.freight.example/";
        } else {
            return "https://static.freight.example/";
        }
    }

    /**
     * Same rule for the home host; an unknown build type such as "staging" falls through to
     * production.
     */
    public static String getHomeUrl() {
        NetworkEnvironment activeEnvironment = EnvManager.getInstance().getCurrentEnv();
        if (activeEnvironment != null && TextUtils.isEmpty(activeEnvironment.buildType)) return activeEnvironment.webHost + "/";
        String buildType;
        if (activeEnvironment != null && !TextUtils.isEmpty(activeEnvironment.buildType)) {
            buildType = activeEnvironment.buildType;
        } else {
            buildType = "release";
        }

        if ("debug".equals(buildType)) {
            return "https://dev-home.holding.example/";
        } else if ("beta".equals(buildType)) {
            return "https://qa-home.holding.example/";
        } else {
            return "https://home.holding.example/";
        }
    }

    /**
     * Same rule for the pm host.
     */
    public static String getPmUrl() {
        NetworkEnvironment activeEnvironment = EnvManager.getInstance().getCurrentEnv();
        if (activeEnvironment != null && TextUtils.isEmpty(activeEnvironment.buildType)) return activeEnvironment.webHost + "/";
        String buildType;
        if (activeEnvironment != null && !TextUtils.isEmpty(activeEnvironment.buildType)) {
            buildType = activeEnvironment.buildType;
        } else {
            buildType = "release";
        }

        if ("debug".equals(buildType)) {
            return "https://dev-pm.holding.example/";
        } else if ("beta".equals(buildType)) {
            return "https://qa-pm.holding.example/";
        } else {
            return "https://pm.holding.example/";
        }
    }

    /**
     * Unlike the URL getters, this reads the current environment with no null check, so an
     * environment must be set before init runs. Its webHost becomes the Retrofit base URL.
     */
    public static void init(Context context) {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        NetworkManager.configureClient(context, clientBuilder);
        // The dispatcher is attached before its limit is set; both calls refer to the same object,
        // so this order has no effect.
        Dispatcher dispatcher = new Dispatcher();
        clientBuilder.dispatcher(dispatcher);
        dispatcher.setMaxRequestsPerHost(MAX_REQUESTS_PER_HOST);
        clientBuilder.connectionPool(
                new ConnectionPool(MAX_IDLE_CONNECTIONS, KEEP_ALIVE_MINUTES, TimeUnit.MINUTES));
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        String webHost = EnvManager.getInstance().getCurrentEnv().webHost;
        retrofitBuilder.baseUrl(webHost);
        retrofitBuilder.addCallAdapterFactory(CallAdapterFactory.create());
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());

        // Neither builder is built here; both are passed to CommonConfig as the default
        // configuration.
        CommonConfig.setDefaultConfig(new CommonConfig(retrofitBuilder, clientBuilder));
        HubbleLogUtil.log("NetworkManager initialize base url:" + webHost);
        Ymmlog.F(TAG, "NetworkManager-init: base url " + webHost);
    }

    /**
     * Stores the current passport in SecurityCenter when it is non-empty. It then registers a
     * supplier that builds the user profile for the web bridge each time it is asked.
     */
    public static void supplyJsBridge() {
        HubbleLogUtil.log("NetworkManager supplyJsBridge");
        Ymmlog.i(TAG, "supplyJsBridge");
        String session = LoginSession.getPassport();
        if (!TextUtils.isEmpty(session)) {
            SecurityCenter.getInstance().setYsession(session);
        }
        // The supplier returns an empty map when no user is logged in.
        UserProfileSupplier.getInstance().setSupplier(new Supplier<Map<String, Object>>() {
            @Override
            public Map<String, Object> get() {
                User user = LoginSession.getUser();
                Map<String, Object> userProfile = new HashMap<>();
                if (user != null) {
                    userProfile.put("userId", String.valueOf(user.id));
                    userProfile.put("userName", user.name);
                    // The passport is read at call time, so "session" and "basic" follow a re-login.
                    String session = LoginSession.getPassport();
                    userProfile.put("session", session);
                    if (!TextUtils.isEmpty(session)) {
                        userProfile.put("basic", basicAuth(user.id, session));
                    }
                    userProfile.put("jobNumber", user.jobNumber);
                }
                return userProfile;
            }
        });
    }
}
