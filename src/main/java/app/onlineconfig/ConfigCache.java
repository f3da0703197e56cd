/*
 * Keeps online config on disk in two stores that share one folder under the app files directory: a
 * main set and a beta set. Each config key is stored with an underscore prefix, while the set's
 * version is stored under the bare version key, so a config named version cannot clash with it.
 * The save methods prefix the incoming map, add the version and hand the whole map to the store.
 * The read methods add the prefix on lookup and strip it when listing keys.
 */
package app.onlineconfig;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnorix.utils.AppContext;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.config.OnlineConfigStore;

public final class ConfigCache {

    public static final String CACHE_DIR_NAME = "app_online_config";
    public static final String MAIN_CACHE_NAME = "app_online_config";
    public static final String BETA_CACHE_NAME = "app_online_config_beta";
    public static final String VERSION_KEY = "version";
    public static final String KEY_PREFIX = "_";
    public static final OnlineConfigStore mainCache;
    public static final OnlineConfigStore betaCache;

    static {
        // Runs on first use of the class, so the application context must already be available by
        // then; the two stores differ only by name.
        File cacheDir = new File(AppContext.getContext().getFilesDir(), CACHE_DIR_NAME);
        mainCache = new OnlineConfigStore(cacheDir, MAIN_CACHE_NAME);
        betaCache = new OnlineConfigStore(cacheDir, BETA_CACHE_NAME);
    }

    public static void clearAll() {
        clearMain();
        clearBeta();
    }
    public static void clearBeta() {
        betaCache.clear();
    }

    public static void clearMain() {
        mainCache.clear();
    }

    @NonNull
    public static Map<String, String> toPrefixedMap(@Nullable Map<String, String> configs) {
        Map<String, String> prefixed = new HashMap<>();
        if (configs != null) {
            for (Map.Entry<String, String> entry : configs.entrySet()) {
                prefixed.put(prefixKey(entry.getKey()), entry.getValue());
            }
        }
        return prefixed;
    }

    public static String prefixKey(String key) {
        return KEY_PREFIX + key;
    }

    /**
     * replaceFirst treats the prefix as a regex and removes only the first underscore, so _a_b
     * becomes a_b.
     */
    public static String stripPrefix(String key) {
        return key.replaceFirst(KEY_PREFIX, "");
    }

    public static String getBetaValue(String key) {
        return betaCache.getStringOrDefault(prefixKey(key), null);
    }

    /**
     * A missing, empty or non-numeric stored version all yield 0.
     */
    public static long getBetaVersion() {
        String version = betaCache.getStringOrDefault(VERSION_KEY, null);
        if (TextUtils.isEmpty(version)) {
            return 0;
        } else {
            try {
                return Long.parseLong(version);
            } catch (final Exception e) {
                e.printStackTrace();
                return 0;
            }
        }
    }

    public static String getMainValue(String key, String defString) {
        return mainCache.getStringOrDefault(prefixKey(key), defString);
    }

    @NonNull
    public static List<String> getMainKeys() {
        // The version entry is skipped because it is stored without the prefix and is not a config
        // key.
        List<String> allKey = mainCache.listKeys();
        List<String> mainKeys = new ArrayList<>(allKey.size());
        for (String key : allKey) {
            if (VERSION_KEY.equals(key)) {
                continue;
            }
            mainKeys.add(stripPrefix(key));
        }
        return mainKeys;
    }

    /**
     * Uses the same 0 fallback as the beta version; the manager sends this value as mainVersion
     * and tracks 0 as a first download.
     */
    public static long getMainVersion() {
        String version = mainCache.getStringOrDefault(VERSION_KEY, null);
        if (TextUtils.isEmpty(version)) {
            return 0;
        } else {
            try {
                return Long.parseLong(version);
            } catch (final Exception e) {
                e.printStackTrace();
                return 0;
            }
        }
    }

    /**
     * Hands the store the whole prefixed map with the version added, so {a=1} at version 5 becomes
     * {_a=1, version=5}, and returns the store's result.
     */
    public static boolean saveBetaConfig(long version, Map<String, String> configs) {
        Map<String, String> prefixed = toPrefixedMap(configs);
        prefixed.put(VERSION_KEY, String.valueOf(version));
        return betaCache.replaceAll(prefixed);
    }

    public static boolean saveMainConfig(long version, Map<String, String> configs) {
        Map<String, String> prefixed = toPrefixedMap(configs);
        prefixed.put(VERSION_KEY, String.valueOf(version));
        return mainCache.replaceAll(prefixed);
    }
}
