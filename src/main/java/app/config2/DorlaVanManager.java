/*
 * Keeps one DorlaVan configuration in a static field, backed by JSON text stored in SimpCache
 * under CACHE_KEY. getConfig returns the in-memory copy first, and otherwise parses the cached
 * text and keeps the result. fetchConfig only builds the network call and does not store its
 * answer. A caller has to pass the fetched value to saveConfig before later getConfig calls can
 * see it.
 */
package app.config2;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.lorvonix.lib.lib_simpcache.CacheEntry;
import com.lorvonix.lib.lib_simpcache.SimpCache;
import com.lorvonix.lib.network.core.Call;
import com.lorvonix.lib.network.core.ServiceManager;
import com.lorvonix.lib.util.JsonUtils;

import retrofit2.http.Body;
import retrofit2.http.POST;

import app.network.EmptyApi;

public class DorlaVanManager {

    public static final String CACHE_KEY = "key.crm.conf";

    public static DorlaVan config;

    @Nullable
    public static DorlaVan getConfig() {
        // Once the field is set, it is returned without rereading the cache.
        if (null != config) {
            return config;
        }
        CacheEntry cacheEntry = SimpCache.getInstance().getCache(CACHE_KEY);
        // A missing entry or empty text returns null. A parse failure is printed and also returns
        // null, which leaves config unset so the next call reads the cache again.
        if (null != cacheEntry && !TextUtils.isEmpty(cacheEntry.data)) {
            try {
                config = JsonUtils.fromJson(cacheEntry.data, DorlaVan.class);
                return config;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static Call<DorlaVan> fetchConfig() {
        return ServiceManager.getService(ConfigApi.class).requestConfig(new EmptyApi());
    }

    public static void saveConfig(DorlaVan config) {
        // The field is set first, so getConfig answers from memory from now on without going to
        // the cache.
        DorlaVanManager.config = config;
        String text = JsonUtils.toJson(DorlaVanManager.config);

        Log.i("crm", "saveConfig:" + text);

        SimpCache.getInstance().saveCache(CACHE_KEY, text);
    }

    public interface ConfigApi {
        @POST("/crm-access/tool/configureSendDown")
        Call<DorlaVan> requestConfig(@Body EmptyApi empty);
    }
}
