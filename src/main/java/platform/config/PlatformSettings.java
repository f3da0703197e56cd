/*
 * Contract for per-platform settings, implemented by PlatformConfig subclasses and by
 * PlatformConfigManager, which forwards to one of them.
 */
package platform.config;

/**
 * 区域配置接口
 */
public interface PlatformSettings {

    int MODE_ONE = 1;
    int MODE_TWO = 2;
    int MODE_THREE = 3;
    int MODE_FOUR = 4;
    int MODE_FIVE = 5;

    /**
     * 是否开启登录
     */
    boolean isLoginEnabled();

    /**
     * 获取域的ID
     */
    int getPlatformId();

    /**
     * 获取APP的ID
     */
    int getAppClientId();

    String getHostUrl();
}
