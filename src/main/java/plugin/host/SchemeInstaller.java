package plugin.host;

import android.content.Context;

import androidx.annotation.NonNull;

import com.solnorix.plugin.sdk.plugincenter.PluginCenter;

import app.plugin.listener.InstallListener;
import plugin.model.PluginApkInfo;

/**
 * 插件安装基类
 */
public abstract class SchemeInstaller {
    public final Context context;
    public final AbstractPluginManager manager;

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param manager 插件管理器
     */
    public SchemeInstaller(Context context, AbstractPluginManager manager) {
        this.context = context;
        this.manager = manager;
    }

    /**
     * 从 assets 安装插件
     *
     * @param installBundle 插件信息
     * @param autoStart     安装后是否自动启动
     * @param installL      安装监听
     */
    public abstract void installFromAssets(
            @NonNull PluginApkInfo installBundle,
            boolean autoStart,
            @NonNull InstallListener installL
    );

    /**
     * 从文件安装插件
     *
     * @param installBundle 插件信息
     * @param autoStart     安装后是否自动启动
     * @param installL      安装监听
     */
    public abstract void installFromFile(
            @NonNull PluginApkInfo installBundle,
            boolean autoStart,
            @NonNull InstallListener installL);

    /**
     * 安装插件
     *
     * @param installBundle 插件信息
     * @param autoStart     安装后是否自动启动
     * @param installL      安装监听
     */
    public void install(
            @NonNull PluginApkInfo installBundle,
            boolean autoStart,
            @NonNull InstallListener installL) {
        // Start is announced before the scheme is checked, so an unsupported path still gets a
        // start followed by a fail.
        installL.onInstallStart(installBundle);

        // The scheme comes from installBundle.path; subclasses get the full path and crop it
        // themselves.
        PluginCenter.Scheme scheme = PluginCenter.Scheme.ofUri(installBundle.path);

        switch (scheme) {
            case ASSETS:
                installFromAssets(installBundle, autoStart, installL);
                break;
            case FILE:
                installFromFile(installBundle, autoStart, installL);
                break;
            default:
                // Any other scheme fails at once with code "unsupported" and a null message, so
                // listeners must accept a null message.
                installL.onInstallFail(installBundle, "unsupported", null);
                break;
        }
    }

}
