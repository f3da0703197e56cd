/*
 * Registers do-nothing implementations of the two configuration service interfaces with
 * ApiManager, so callers always get back the default they pass in. The static initialized flag
 * lets init register only once per process, and later calls return at once. Nothing is fetched,
 * cached or stored by either implementation.
 */
package app.init;

import com.lorvonix.biz.configcenter.service.ConfigCenterService;
import com.lorvonix.biz.configcenter.service.MBConfigService;
import com.lorvonix.lib.componentcore.ApiManager;
import com.lorvonix.lib.init.InitTask;

public class ConfigServiceInitTask implements InitTask{
    /**
     * Shared by every instance and set before registering, so a second init, even from a new task
     * object, skips registration.
     */
    public static boolean initialized = false;

    @Override
    public void init() {
// 防止重复注册
        if (initialized) { return; }
        initialized = true;
        ApiManager.registerImpl(ConfigCenterService.class, new NoOpConfigCenterService());
        ApiManager.registerImpl(MBConfigService.class, new NoOpMbConfigService());
    }
/**
 * Every lookup echoes its default argument, e.g. getConfig("k", "g", 5) returns 5 and
 * getNjConfig("k", true) returns true; update, clear and remove calls do nothing.
 */
public static class NoOpConfigCenterService implements ConfigCenterService {
        @Override public void updateConfig() { }
        @Override public void clearCache() { }
        @Override
        public <T> T getConfig(String key, String defaultGroup, T defaultValue) {
            return defaultValue;
        }
        @Override
        public boolean getNjConfig(String key, boolean defaultValue) {
            return defaultValue;
        }
    @Override
    public int getNjConfig(String key, int defaultValue) {
        return defaultValue;
    }
    @Override
    public String getNjConfig(String key, String defaultValue) {
        return defaultValue;
    }
        @Override public void clearNjConfig() { }
        @Override public void removeNjConfig(String key) { }
                @Override
                public String getExperimentValue(String groupId, String experimentId, String defaultValue) {
                    return defaultValue;
                }
    }

    /**
     * 空实现
     */
    public static class NoOpMbConfigService implements MBConfigService {
        @Override public void updateConfig() { }
        @Override public void updateConfig(OnUpdateCallback callback) { }
        @Override
        public <T> T getConfig(String key, String defaultGroup, T defaultValue) {
            return defaultValue;
        }
        /**
         * Reports 0 as the last update time because this implementation never loads any config.
         */
        @Override public long getLastConfigTimestamp() { return 0; }
        @Override public void clearCache() { }
        /**
         * Callbacks are neither stored nor invoked, so callers are never notified of updates.
         */
        @Override public void addOnUpdateCallback(OnUpdateCallback callback) { }
        @Override public void removeOnUpdateCallback(OnUpdateCallback callback) { }
    }
}
