/*
 * Declares what the host exposes to plugins: a query for plugin package names matching a flag, and
 * registration under a key of a callback for plugin install, update and removal.
 */
package phantom;

import androidx.annotation.NonNull;

import java.util.Set;

/**
 * 此类定义一组从 Host 提供的数据或能力。
 */
public interface PluginHost {

    /**
     * 列出满足某一条件的插件包名
     * @return 插件包名集合 {@code Set<String>}
     */
    @NonNull
    Set<String> getPluginPackages(String flag);

    /**
     * 注册一个关注宿主插件改变的回调
     */
    void registerCallback(String key, Callback2 callback);

    /**
     * Install and update events carry the package name, name and version; removal carries only the
     * package name.
     */
    interface Callback2 {
        /**
         * 插件安装成功。
         */
        void onPluginInstalled(final String pkgName, final String name, final String version);

        /**
         * 插件更新成功。
         */
        void onPluginUpdated(final String pkgName, final String name, final String version);

        /**
         * 插件移除。
         */
        void onPluginRemoved(final String pkgName);
    }
}
