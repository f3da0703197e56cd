/*
 * Defines the update entry points, and the plugin start, plugin install and network-change events
 * that an update strategy reacts to.
 */
package phantom.update;

/**
 * 插件更新策略接口。
 */
public interface PluginUpdateStrategy {
    /**
     * 判断插件是否需要更新，如果需要则执行更新
     */
    void updateIfNeeded();

    /**
     * 更新插件
     */
    void update();

    /**
     * 插件已启动
     */
    void onPluginStarted();

    /**
     * 插件已安装
     */
    void onPluginInstalled();

    void onNetworkChanged();
}
