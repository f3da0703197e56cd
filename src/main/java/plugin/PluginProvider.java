/*
 * Base for plugin providers; the registry keys each one by its package name.
 */
package plugin;

import androidx.annotation.NonNull;

/**
 * 定义插件包名和插件名
 */
public abstract class PluginProvider {

    @NonNull
    public abstract String getName();

    @NonNull
    public abstract String getPackageName();
}
