package plugin2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import plugin.apk.UpdateListener;
import plugin.model.Plugin;
import plugin.model.PluginApkInfo;

/**
 * Downloads and installs plugins. Both operations report through an optional UpdateListener, and
 * callers may pass null for it.
 */
public interface PluginApkManager {

    PluginApkInfo getPluginInfo(String packageName);

    int getPluginStatus(String packageName);

    /**
     * 下载指定插件
     *
     * @param plugins            要下载的插件
     * @param downloadMode       下载模式
     * @param downloadInfoListen 下载完成后的回调
     */
    void downloadPlugins(@NonNull List<Plugin> plugins, int downloadMode,
                         @Nullable UpdateListener downloadInfoListen);

    /**
     * 安装指定插件
     *
     * @param plugins             要安装的插件
     * @param installListener     安装完成后的回调
     * @param firstStartForMarket 是否为应用市场第1次启动时安装
     */
    void installPlugins(@NonNull List<Plugin> plugins, @Nullable UpdateListener installListener,
                        boolean firstStartForMarket);
}
