package testsupport;

import com.lorvonix.lib.network.core.CallAdapterFactory;
import com.lorvonix.lib.network.core.CommonConfig;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Points the app's default network config (Retrofit with the app's call adapter and Gson) at a local server. */
public final class AppNetwork {
    private AppNetwork() {
    }

    public static void pointAt(String baseUrl) {
        CommonConfig.setDefaultConfig(new CommonConfig(new Retrofit.Builder()
                .baseUrl(baseUrl + "/")
                .addCallAdapterFactory(CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create()), new OkHttpClient.Builder()));
    }
}
