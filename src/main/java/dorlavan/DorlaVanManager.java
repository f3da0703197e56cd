/*
 * Keeps one DorlaVan configuration in a static field that is backed by a persistent cache entry.
 * loadConfig answers from memory first and otherwise parses the cached JSON. saveConfig updates
 * memory and the cache together. requestConfig only builds the POST call, and nothing in this
 * class stores that call's result.
 */
package dorlavan;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import network.Placeholder;

import com.lorvonix.lib.lib_simpcache.CacheEntry;
import com.lorvonix.lib.lib_simpcache.SimpCache;
import com.lorvonix.lib.network.core.Call;
import com.lorvonix.lib.network.core.ServiceManager;
import com.lorvonix.lib.util.JsonUtils;

import retrofit2.http.Body;
import retrofit2.http.POST;

public class DorlaVanManager {
    public static final String CACHE_KEY = "key.crm.conf";
    public static DorlaVan cachedConfig;

    @Nullable
    public static DorlaVan loadConfig() {
        // A value set by an earlier successful load or by saveConfig is returned directly, so the
        // cache is not read again.
        if (cachedConfig != null) {
            return cachedConfig;
        }

        CacheEntry entry = SimpCache.getInstance().getCache(CACHE_KEY);
        // Missing or empty cache data gives null and leaves cachedConfig unset, so the next call
        // reads the cache again.
        if ((entry == null) || TextUtils.isEmpty(entry.data)) {
            return null;
        }

        try {
            cachedConfig = JsonUtils.fromJson(entry.data, DorlaVan.class);
            return cachedConfig;
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return null;
    }

    public static Call<DorlaVan> requestConfig() {
        return ServiceManager.getService(DorlaVanApi.class).fetchConfig(new Placeholder());
    }

    public static void saveConfig(DorlaVan config) {
        // Memory is updated before the cache is written, so later loadConfig calls return this
        // same object without parsing.
        cachedConfig = config;
        String content = JsonUtils.toJson(config);
        Log.i("DorlaVan", "saveConfig:" + content);
        SimpCache.getInstance().saveCache(CACHE_KEY, content);
    }

    /**
     * Retrofit service; fetchConfig posts a Placeholder as the request body.
     */
    public interface DorlaVanApi {
        @POST("/crm-access/tool/configureSendDown")
        Call<DorlaVan> fetchConfig(@Body Placeholder placeholder);
    }
}
