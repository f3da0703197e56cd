/*
 * Loads per-plugin event configs from online config on demand and answers which Extra, if any, a
 * view on a page should report. getExtra calls loadConfig first, which fetches and parses a
 * plugin's JSON a limited number of times and appends it to configs once parsed. getExtra then
 * serves lookups from a one-page cache keyed by cachedPlugin and cachedActivity, rebuilding it
 * from configs when the page changes.
 */
package app.eventtrack;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.solnorix.eventreporter.autotrackerv2.beans.DynamicOnlineConfig;
import com.solnorix.eventreporter.autotrackerv2.beans.Extra;
import com.solnorix.utils.LogUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.onlineconfig.OnlineConfigManager;
import json.JsonUtils2;

public class DynamicOnlineConfigManager {

    public static final String TAG = "LogReport.DynamicOnlineConfigManager";

    public static final int MAX_LOAD_ATTEMPTS = 3;

    public static final String CONFIG_KEY = "host_dynamic_event_config_key";

    /**
     * Holds at most one entry per plugin, because a successful load pushes that plugin's attempt
     * count past the limit.
     */
    public final List<DynamicOnlineConfig> configs = new ArrayList<DynamicOnlineConfig>();

    /**
     * Maps view id to Extra for the page named by cachedPlugin and cachedActivity; both are null
     * while the cache is empty.
     */
    public final HashMap<String, Extra> extrasByViewId = new HashMap<String, Extra>();

    public final Map<String, Integer> loadAttempts = new HashMap<String, Integer>();

    public String cachedActivity = null;

    public String cachedPlugin = null;

    /**
     * 加载配置
     * @param pluginName 插件名
     */
    private void loadConfig(String pluginName) {
        synchronized (this) {
            try {
                String configKey;
                if ("main.app".equals(pluginName)) {
                    configKey = CONFIG_KEY;
                } else {
                    // For example, plugin a.b.c reads key a_b_c.
                    configKey = pluginName.replace(".", "_");
                }
                // Counts 0, 1, 2, 3 over the first four calls, so a plugin whose JSON stays empty
                // or fails to parse is fetched at most four times. Later calls compute 4 and
                // return without storing it.
                Integer attempts = loadAttempts.get(pluginName);
                if (attempts == null) {
                    attempts = 0;
                } else {
                    attempts++;
                }

                if (attempts > MAX_LOAD_ATTEMPTS)
                    return;

                loadAttempts.put(pluginName, attempts);

                String configJson = OnlineConfigManager.getInstance().getString(configKey);
                if (TextUtils.isEmpty(configJson))
                    return;

                // Expected JSON maps page name to a map of view id to Extra.
                Type type = new TypeToken<HashMap<String, HashMap<String, Extra>>>() {}.getType();
                HashMap<String, HashMap<String, Extra>> events = JsonUtils2.getInstance().fromJsonType(configJson, type);
                LogUtil.d(TAG, String.format("config -> %s", configJson));
                if (null != events) {
                    DynamicOnlineConfig config = new DynamicOnlineConfig();
                    config.pluginName = pluginName;
                    config.events = events;
                    configs.add(config);
                    // Marks the plugin done, so later calls return before fetching and configs
                    // gets no duplicate.
                    loadAttempts.put(pluginName, MAX_LOAD_ATTEMPTS + 1);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 返回指定页面中控件的扩展配置
     * @param packageName 插件名
     * @param activityName 页面名
     * @param viewID 控件id
     * @return 扩展配置，没有时返回null
     */
    public Extra getExtra(final String packageName, final String activityName, final String viewID) {
        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(activityName)) {
            LogUtil.d(TAG, "packageName or activityName is empty");
            return null;
        }

        loadConfig(packageName);

        if (packageName.equals(cachedPlugin) && activityName.equals(cachedActivity)) {
            String logMessage = String.format("current page get config from cache ~ viewID [%s] ", viewID);
            LogUtil.d(TAG, logMessage);
            return extrasByViewId.get(viewID);
        }

        // Reset before the scan so a miss leaves no stale page cached and the next call scans
        // again.
        cachedPlugin = null;
        cachedActivity = null;
        extrasByViewId.clear();


        for (DynamicOnlineConfig config : configs) {
            String plugin = config.pluginName;
            if (TextUtils.isEmpty(plugin) || !packageName.equals(plugin))
                continue;

            // Stops at the first config for this plugin; an empty config or a missing page returns
            // null without scanning further.
            if (config.events == null || config.events.isEmpty())
                return null;

            HashMap<String, Extra> extras = config.events.get(activityName);

            if (extras == null || extras.isEmpty()) {
                return null;
            }

            extrasByViewId.putAll(extras);
            cachedPlugin = packageName;
            cachedActivity = activityName;
            return extrasByViewId.get(viewID);
        }

        return null;
    }
}
