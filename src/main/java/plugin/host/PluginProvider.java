package plugin.host;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import plugin.model.Plugin;

/**
 * Read-only view of installed plugins: listPlugins never returns null, and findPlugin returns null
 * when the package is absent.
 */
public interface PluginProvider {

    /**
     * 返回已经安装的Plugin列表
     *
     * @return 已安装的 Plugin 列表
     */
    @NonNull
    List<Plugin> listPlugins();

    /**
     * 查找指定包名的已安装的 Plugin
     *
     * @param packageName Plugin 包名
     * @return 对应的 plugin 如果不存在，返回 null
     */
    @Nullable
    Plugin findPlugin(@NonNull String packageName);
}
