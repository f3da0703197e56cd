/*
 * Configures the shared HTTP stack and picks environment-specific hosts. init fills an OkHttp
 * builder with the interceptor chain, a per-host request limit and a connection pool, and
 * registers it with a Retrofit builder rooted at the current environment's web host as the default
 * CommonConfig. Each outgoing request gets an authorization header built from the session's user
 * and passport when it is sent. The URL getters map the current environment's build type to a
 * host, and initUserProfileSupplier lets the web SDK pull the logged-in user's profile on demand.
 */
package network;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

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

import common.url.EnvManager;
import log.capture.HttpLogInterceptor;
import login3.SessionManager;
import net.renronex.NetworkTrackInterceptor;
import net.renronex.SwimlaneInterceptor;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetworkManager {

    public static final String TAG = "NetworkManager";

    /**
     * init keeps up to 10 idle connections in the pool, each for at most 1 minute.
     */
    public static final int MAX_IDLE_CONNECTIONS = 10;
    public static final int KEEP_ALIVE_MINUTES = 1;
    /**
     * Passed to HeaderInterceptor through ClientParams.
     */
    public static final String APP_TYPE = "employee";

    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Computed once at class load; for example 8 processors give 8 * 2 + 1 = 17 concurrent
     * requests per host.
     */
    public static final int MAX_REQUESTS_PER_HOST = CPU_COUNT * 2 + 1;

    /**
     * Application interceptors see the outgoing request in the order they are added, so the
     * authorization lambda added last applies its header after all earlier interceptors; the
     * logging interceptor is set to NONE and logs nothing.
     */
    public static void configureInterceptors(Context context, OkHttpClient.Builder builder) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);
        builder.addInterceptor(new NetworkTrackInterceptor());
        builder.addInterceptor(new HttpLogInterceptor());
        builder.addInterceptor(new CommonInterceptor());
        ClientParams params = new ClientParams.Builder()
                .setAppType(APP_TYPE)
                .setAppContext(context.getApplicationContext())
                .build();
        // The params are stored on the instance returned by getInstance(), which is the same
        // object then added to the chain.
        HeaderInterceptor.getInstance().setParams(params);
        builder.addInterceptor(HeaderInterceptor.getInstance());
        builder.addInterceptor(new SwimlaneInterceptor());
        builder.addInterceptor(logging);
        // Attaches the Basic authorization header for the logged-in user, or an empty one otherwise
        builder.addInterceptor(chain -> {
            // User and passport are read per request, so a login or logout affects the next call
            // without rebuilding the client; header() replaces any authorization value set earlier
            // in the chain.
            User userInfo = SessionManager.getUserInfo();
            String passport = SessionManager.getPassport();
            Request request = chain.request();
            if (null != userInfo) {
                request = request.newBuilder()
                        .header("authorization", buildBasicAuth(userInfo.id, passport))
                        .build();
            } else {
                request = request.newBuilder()
                        .header("authorization", "")
                        .build();
            }
            return chain.proceed(request);
        });
        // DNSInterceptor is a network interceptor, so it runs on each network attempt, redirects
        // included; dns() swaps the system resolver for this client.
        builder.addNetworkInterceptor(new DNSInterceptor());
        builder.dns(new DNS());
    }


    /**
     * Builds "Basic base64(u_{id}:{passport})".
     */
    public static String buildBasicAuth(long clientId, String passport) {
        // For id 42 and passport "abc" the encoded text is "u_42:abc"; NO_WRAP keeps a newline out
        // of the header, and a null passport becomes the text "null" through String.format.
        String auth = new String(Base64.encode(String.format("%s_%s:%s", "u",
                clientId, passport).getBytes(), Base64.NO_WRAP));
        return String.format("%s %s", "Basic", auth);
    }



    /**
     * An empty buildType (an environment added on the device) names its own hosts; a missing
     * environment counts as release, and any buildType other than debug or beta also gets the
     * release host. The getters below use the same mapping.
     */
    public static String getLogUrl() {
        // The environment is read on each call, so switching it affects the next URL without
        // restarting.
        NetworkEnvironment env = EnvManager.getInstance().getCurrentEnv();
        // An environment added on the device (empty buildType) names its own hosts.
        if (env != null && TextUtils.isEmpty(env.buildType)) return env.webHost + "/";
        String buildType;
        // Past the early return this only sees a missing environment or a non-empty buildType; any
        // value other than debug or beta falls through to the release host.
        if (env == null || TextUtils.isEmpty(env.buildType)) {
            buildType = "release";
        } else {
            buildType = env.buildType;
        }
        if ("debug".equals(buildType)) {
            return "http://dev.freight.example/swallow/";
        } else if ("beta".equals(buildType)) {
            return "http://qa.freight.example/swallow/";
        } else {
            return "http://log.freight.example/";
        }
    }
    public static String getStaticUrl() {
        NetworkEnvironment env = EnvManager.getInstance().getCurrentEnv();
        // Same mapping as getLogUrl, but a device-added environment yields its staticHost.
        if (env != null && TextUtils.isEmpty(env.buildType)) return env.staticHost + "/";
        String buildType;
        if (env == null || TextUtils.isEmpty(env.buildType)) {
            buildType = "release";
        } else {
            buildType = env.buildType;
        }
        if ("debug".equals(buildType)) {
            return "https://devstatic.freight.example/";
        } else if ("beta".equals(buildType)) {
            return "https://qastatic.freight.example/";
        } else {
            return "https://static.freight.example/";
        }
    }
    public static String getHomeUrl() {
        NetworkEnvironment env = EnvManager.getInstance().getCurrentEnv();
        // Same mapping; like getLogUrl and getPmUrl, a device-added environment yields its webHost
        // here.
        if (env != null && TextUtils.isEmpty(env.buildType)) return env.webHost + "/";
        String buildType;
        if (env == null || TextUtils.isEmpty(env.buildType)) {
            buildType = "release";
        } else {
            buildType = env.buildType;
        }
        if ("debug".equals(buildType)) {
            return "https://dev-home.cargohub.example/";
        } else if ("beta".equals(buildType)) {
            return "https://qa-home.cargohub.example/";
        } else {
            return "https://home.cargohub.example/";
        }
    }

    public static String getPmUrl() {
        NetworkEnvironment env = EnvManager.getInstance().getCurrentEnv();
        if (env != null && TextUtils.isEmpty(env.buildType)) return env.webHost + "/";
        String buildType;
        if (env == null || TextUtils.isEmpty(env.buildType)) {
            buildType = "release";
        } else {
            buildType = env.buildType;
        }
        if ("debug".equals(buildType)) {
            return "https://dev-pm.cargohub.example/";
        } else if ("beta".equals(buildType)) {
            return "https://qa-pm.cargohub.example/";
        } else {
            return "https://pm.cargohub.example/";
        }
    }
    /**
     * Unlike the URL getters, this reads webHost directly and needs a current environment; a null
     * one throws NullPointerException.
     */
    public static void init(Context context) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        configureInterceptors(context, builder);
        Dispatcher dispatcher = new Dispatcher();
        builder.dispatcher(dispatcher);
        // The dispatcher is the same object already given to the builder, so setting its limit
        // afterwards still takes effect.
        dispatcher.setMaxRequestsPerHost(MAX_REQUESTS_PER_HOST);
        ConnectionPool connectionPool = new ConnectionPool(MAX_IDLE_CONNECTIONS, KEEP_ALIVE_MINUTES, TimeUnit.MINUTES);
        builder.connectionPool(connectionPool);
        String webUrl = EnvManager.getInstance().getCurrentEnv().webHost;
        // Retrofit and the client are passed as builders rather than built objects.
        CommonConfig.setDefaultConfig(new CommonConfig(
                new Retrofit.Builder()
                        .baseUrl(webUrl)
                        .addCallAdapterFactory(CallAdapterFactory.create())
                        .addConverterFactory(GsonConverterFactory.create()),
                builder
        ));
        Ymmlog.F(TAG, "NetworkManager-init: base url " + webUrl);
    }

    public static void initUserProfileSupplier() {
        Ymmlog.F("application", "supplyJsBridge");
        String passport = SessionManager.getPassport();
        // An empty or null passport is not passed to SecurityCenter.
        if(!TextUtils.isEmpty(passport)){
            SecurityCenter.getInstance().setYsession(passport);
        }
        UserProfileSupplier.getInstance().setSupplier(new Supplier<Map<String, Object>>() {
            @Override
            public Map<String, Object> get() {
                // With no user logged in the supplier returns an empty map.
                User user = SessionManager.getUserInfo();
                Map<String, Object> result = new HashMap<>();
                if (user != null) {
                    result.put("userId", String.valueOf(user.id));
                    result.put("userName", user.name);
                    // The passport is read at call time, so "session" and "basic" follow a re-login.
                    String passport = SessionManager.getPassport();
                    result.put("session",passport);
                    // "basic" is added only for a non-empty passport, whereas "session" is put
                    // even when the passport is null or empty.
                    if (!TextUtils.isEmpty(passport)) {
                        result.put("basic", buildBasicAuth(user.id, passport));
                    }
                    result.put("jobNumber", user.jobNumber);
                }
                return result;
            }
        });
    }
}
