/*
 * Keeps a per-flow-type record of bytes used and an optional byte cap, and stores them as a Gson
 * JSON map in a preferences file. The constructor starts an asynchronous load. The load deletes an
 * older preferences file and merges the stored entries into configMap. addUsage and setMax change
 * entries in place and then ask for one delayed save on a background-looper Handler, so several
 * updates within five seconds lead to a single write. Before writing, saveConfig drops entries
 * that have not been touched for more than seven days. Until the load finishes, lookups see an
 * empty map.
 */
package com.solnorix.plugin.sdk.apkmanager.downloader;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import executor.TaskExecutor;
import util.asynctask.SingleHandlerThread;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solnorix.utils.AppContext;
import com.solnorix.utils.LogUtil;
import com.solnorix.utils.io.PreferenceUtil;

import java.io.File;
import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TrafficConfigManager implements Handler.Callback {

    public static final String TAG = "TrafficConfigManager";
    public static final String LEGACY_PREF_NAME = "apk_plugin_download_traffic_config";
    public static final String PREF_NAME = "apk_plugin_download_traffic_config_v2";
    public static final String KEY_CONFIGS = "configs";
    public static final long SAVE_DELAY_MS = 5000;
    public static final int MSG_SAVE = 1000;
    /**
     * 7*24*60*60*1000 = 604,800,000 ms, which still fits in an int, so the product does not
     * overflow before it is widened to long.
     */
    public static final long EXPIRE_MS = 7 * 24 * 60 * 60 * 1000;

    /**
     * A concurrent map because three kinds of thread touch it: loading runs on a TaskExecutor
     * thread, saving runs on the background looper, and updates run on the callers' threads.
     */
    public final Map<String, Config> configMap = new ConcurrentHashMap<>();
    /**
     * Callbacks run on SingleHandlerThread's looper, so saveConfig and its disk write never run on
     * the thread that reported usage.
     */
    public final Handler handler = new Handler(SingleHandlerThread.getInstance().getLooper(), this);

    public TrafficConfigManager() {
        loadConfigAsync();
    }

    /**
     * Builds the SharedPreferences XML path by hand (the parent of the files dir, then
     * shared_prefs/<name>.xml), so the legacy file can be checked and deleted without opening it
     * as preferences.
     */
    private File getPrefFile(String fileName) {
        return new File(AppContext.getContext().getFilesDir().getParentFile(), "shared_prefs/" + fileName + ".xml");
    }

    private void loadConfig() {
        File legacyPrefFile = getPrefFile(LEGACY_PREF_NAME);
        if (legacyPrefFile.exists() && !legacyPrefFile.delete()) {
            LogUtil.e(TAG, "[loadConfig] fail to delete: " + legacyPrefFile);
        }

        // If the key is missing or empty, the method returns early and the map keeps whatever
        // entries were added since construction.
        String configInJson = PreferenceUtil.open(AppContext.getContext(), PREF_NAME).getString(KEY_CONFIGS, null);
        if (TextUtils.isEmpty(configInJson)) {
            return;
        }

        // The TypeToken keeps the generic type, so the values come back as Config objects rather
        // than generic maps.
        Map<String, Config> map = new Gson().fromJson(configInJson, new TypeToken<Map<String, Config>>() {
        }.getType());
        if (map != null) {
            // Stored entries fill in flow types not seen yet. For a flow type already updated since
            // construction, the stored usage is added and the stored cap applies unless a cap was set.
            synchronized (this) {
                for (Map.Entry<String, Config> entry : map.entrySet()) {
                    Config config = configMap.get(entry.getKey());
                    if (config == null) {
                        configMap.put(entry.getKey(), entry.getValue());
                    } else {
                        config.current += entry.getValue().current;
                        if (!config.maxSet) {
                            config.max = entry.getValue().max;
                        }
                    }
                }
            }
        }
    }

    private void loadConfigAsync() {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                loadConfig();
            }
        });
    }

    private void saveConfig() {
        for (Iterator<Map.Entry<String, Config>> it = configMap.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Config> entry = it.next();
            Config config = entry.getValue();
            // Math.abs also expires entries stamped in the future, for example after the clock
            // moved back. An entry last changed 8 days ago (691,200,000 ms) exceeds the limit and
            // is removed.
            if (Math.abs(System.currentTimeMillis() - config.lastModifyTime) > EXPIRE_MS) {
                it.remove();
            }
        }

        // Serializes the whole map as it stands at this moment, so changes made after the save was
        // scheduled are included.
        String configInJson = new Gson().toJson(configMap);
        PreferenceUtil.open(AppContext.getContext(), PREF_NAME).putString(KEY_CONFIGS, configInJson).flush();
    }

    private void scheduleSave() {
        // Only one save is pending at a time; calls inside the 5-second window add nothing,
        // because the pending save reads the live map.
        if (handler.hasMessages(MSG_SAVE)) {
            return;
        }
        handler.sendEmptyMessageDelayed(MSG_SAVE, SAVE_DELAY_MS);
    }

    /**
     * Adds len to the running total for flowType and refreshes its timestamp. An unknown flow type
     * gets a fresh Config, with max -1 (no cap) and its other fields 0, before the addition.
     */
    public synchronized void addUsage(String flowType, long len) {
        Config config = configMap.get(flowType);
        if (config == null) {
            config = new Config();
            configMap.put(flowType, config);
        }

        config.current += len;
        config.lastModifyTime = System.currentTimeMillis();

        scheduleSave();
    }

    /**
     * Returns -1 when the flow type has no entry; isWithinLimit treats that as no cap.
     */
    public long getMax(@NonNull String flowType) {
        Config config = configMap.get(flowType);
        return config == null ? -1 : config.max;
    }

    public long getCurrent(String flowType) {
        Config config = configMap.get(flowType);
        return config == null ? -1 : config.current;
    }

    /**
     * Any negative max means unlimited. Otherwise the next read must fit: with max 100 and current
     * 60, a read of 40 passes (100 >= 100) and a read of 41 fails.
     */
    public boolean isWithinLimit(String flowType, long nextReadLen) {
        return getMax(flowType) < 0
               || getMax(flowType) >= getCurrent(flowType) + nextReadLen;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Any other message code is ignored but still reported as handled.
        switch (msg.what) {
            case MSG_SAVE: {
                saveConfig();
                break;
            }
        }
        return true;
    }

    /**
     * If the cap is unchanged, the method returns early, so the timestamp is not refreshed and no
     * save is scheduled. A new entry starts with current 0.
     */
    public synchronized void setMax(String flowType, long max) {
        Config config = configMap.get(flowType);
        if (config == null) {
            config = new Config();
            configMap.put(flowType, config);
        } else if (config.max == max) {
            return;
        }

        config.max = max;
        config.maxSet = true;
        config.lastModifyTime = System.currentTimeMillis();

        scheduleSave();
    }

    /**
     * Record serialized by Gson for one flow type. lastModifyTime decides when saveConfig drops
     * the entry.
     */
    public static class Config implements Serializable {
        public long current;
        public long max = -1;
        public long lastModifyTime;
        transient boolean maxSet;
    }
}
