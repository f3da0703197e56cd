/*
 * Process-wide facade over one PlatformConfig subclass chosen with setConfigClass. The first call
 * to any getter builds that class by reflection, using double-checked locking on the volatile
 * initialized flag. Every later call delegates to that same instance, so setConfigClass must run
 * before the first getter to take effect.
 */
package platform.config;

import com.tencent.bugly.crashreport.BuglyLog;
import com.solnorix.utils.AppEnvironment;

import app.bugly.CrashReporter;

public class PlatformConfigManager implements PlatformSettings {

    private static final String LOG_TAG = "PlatformConfigManager";

    private static final class SingletonHolder {
        /**
         * The holder class defers creating the singleton until getInstance is first called.
         */
        private static final PlatformConfigManager instance = new PlatformConfigManager();

        private static PlatformConfigManager getInstance() {
            return SingletonHolder.instance;
        }
    }


    public static PlatformConfigManager getInstance() {
        BuglyLog.w(LOG_TAG,"PlatformConfigManager ==> "+SingletonHolder.getInstance());
        return SingletonHolder.getInstance();
    }

    private Class<? extends PlatformConfig> configClass;

    private PlatformConfig config;

    private volatile boolean initialized = false;

    private PlatformConfigManager() {

    }

    private void createConfig() {
        if (configClass != null) {
            try {
                // newInstance needs an accessible no-argument constructor; any failure leaves
                // config null and is reported.
                config = configClass.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
                CrashReporter.reportException(e);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                CrashReporter.reportException(e);
            } catch (Throwable throwable){
                throwable.printStackTrace();
                CrashReporter.reportException(throwable);
            }
        }

        BuglyLog.w(LOG_TAG, "mConfigClass ==> " +configClass);
        BuglyLog.w(LOG_TAG,"mConfig ==> " +config);
        // Without a config, non-production builds throw here. Because initialized is set only
        // after createConfig returns, the next getter call tries again.
        if (config == null) {
            AssertionError err = new AssertionError("Platform config is null,please to config platform info");
            if (AppEnvironment.getEnvironment() != AppEnvironment.Environment.PRODUCTION){
                throw err;
            }
            CrashReporter.reportException(err);
            // In production it falls back to the portal config, whose abstract getAppClientId is
            // filled in here to return DEFAULT_PLATFORM_ID (1).
            config = new PortalPlatformConfig() {
                @Override
                public int getAppClientId() {
                    return DEFAULT_PLATFORM_ID;
                }
            };
        }
    }

    private void ensureInitialized() {
        if (!initialized) {
            synchronized (this) {
                if (!initialized) {
                    createConfig();
                    initialized = true;
                }
            }
        }
    }
    
    @Override
    public int getPlatformId() {
        ensureInitialized();
        return config.getPlatformId();
    }

    @Override
    public int getAppClientId() {
        ensureInitialized();
        return config.getAppClientId();
    }

    /**
     * 是否开启登录
     */
    @Override
    public boolean isLoginEnabled() {
        ensureInitialized();
        return config.isLoginEnabled();
    }

    /**
     * 获取主机的URL
     */
    @Override
    public String getHostUrl() {
        ensureInitialized();
        return config.getHostUrl();
    }

    /**
     * 设置首次使用时要实例化的配置类
     */
    public void setConfigClass(Class<? extends PlatformConfig> clazz) {
        BuglyLog.w(LOG_TAG, this +".setConfigClas() ==> " +clazz);
        // Has no effect once a getter has already built the config.
        this.configClass = clazz;
    }
}
