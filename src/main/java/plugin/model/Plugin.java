/*
 * Describes a plugin by name, package and version, optionally linked to a LoadedPlugin bundle.
 * Dependencies and the ready, started and loaded checks delegate to that bundle, falling back to
 * an empty list or false when none is linked. The display name falls back from a resource string
 * to the bundle name, then to the package name.
 */
package plugin.model;

import android.content.Context;

import androidx.annotation.NonNull;

import com.solnorix.utils.base.StringUtil;

import java.util.Collections;
import java.util.List;

import phantom.runtime.LoadedPlugin;

/**
 * 插件信息，可关联已加载的{@link LoadedPlugin}。
 *
 */
public class Plugin {
    /**
     * bundle实例
     */
    public LoadedPlugin bundle;

    /**
     * 插件名称
     */
    public String name;

    /**
     * 插件包名
     */
    public String packageName;

    /**
     * 版本号
     */
    public int versionCode;

    /**
     * 版本名
     */
    public String versionName;

    /**
     * 是否安装
     */
    public boolean installed;

    /**
     * Looks up a string resource named after the package with dots turned into underscores, so
     * com.x.demo becomes com_x_demo, within that package's namespace; getIdentifier returns 0 when
     * it is absent, giving null. packageName must be set.
     */
    private String getNameFromResources(Context context) {
        int id = context.getResources().getIdentifier(
                packageName.replace(".", "_"), "string", packageName);
        return id == 0 ? null : context.getResources().getString(id);
    }

    @NonNull
    public List<String> getDependencies() {
        if (bundle != null) {
            return bundle.getDependencies();
        }

        // The list from Collections.emptyList is immutable, so callers must not add to the result.
        return Collections.emptyList();
    }

    /**
     * 获取插件的显示名称。
     *
     * @param context 应用/插件上下文
     * @return 插件'显示名称。
     */
    @NonNull
    public String getDisplayName(Context context) {
        // 1. 尝试从resources中获取
        String localName = getNameFromResources(context);
        if (!StringUtil.isEmpty(localName)) {
            return localName;
        }

        // 2. 尝试从插件的loadedPlugin中获取
        if (bundle != null && !StringUtil.isEmpty(bundle.name)) {
            return bundle.name;
        }

        // 3. 默认返回包名
        return packageName;
    }

    /**
     * 插件是否已就绪
     *
     * @return true表示已就绪，false表示未就绪
     */
    public boolean isBundleReady() {
        return bundle != null && bundle.isReady();
    }

    /**
     * 插件是否已启动
     *
     * @return true表示已启动，false表示未启动
     */
    public boolean isBundleStarted() {
        return bundle != null && bundle.isStarted();
    }

    /**
     * 插件是否已加载
     *
     * @return true表示已加载，false表示未加载
     */
    public boolean isBundleLoaded() {
        return bundle != null && bundle.isLoaded();
    }

    @Override
    public String toString() {
        return "Plugin{" +
                "name='" + name + '\'' +
                ", packageName='" + packageName + '\'' +
                ", versionCode=" + versionCode +
                ", versionName='" + versionName + '\'' +
                ", installed=" + installed +
                ", bundle=" + bundle +
                '}';
    }

}
