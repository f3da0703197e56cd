/*
 * Holds the package, version and file path of a plugin APK; toString prints them under the
 * PluginApk label.
 */
package plugin.model;

/**
 * 插件信息
 *
 */
public class PluginApkInfo {

    public String packageName;
    public String versionName;
    public int versionCode;
    public String path;

    @Override
    public String toString() {
        return "PluginApk{" +
                "packageName='" + packageName + '\'' +
                ", versionName='" + versionName + '\'' +
                ", versionCode=" + versionCode +
                ", path='" + path + '\'' +
                '}';
    }
}
