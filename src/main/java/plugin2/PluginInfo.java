/*
 * Read-only view of one plugin's identity, version, file, signature, permissions and dependencies;
 * the permission set and dependency list are annotated non-null, so they should be empty rather
 * than null.
 */
package plugin2;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.Set;

public interface PluginInfo {

    /**
     * 获取插件名
     */
    String getPluginName();

    /**
     * 获取插件包名
     */
    String getPackageName2();

    /**
     * 获取版本号，例如1
     */
    Integer getVersionCode();

    /**
     * 获取版本号名称，例如1.0.0
     */
    @Deprecated
    String getVersionName();

    long getFileSize();

    String getFilePath();

    String getSignature();

    Long getUid();

    @NonNull
    Set<String> getPermissions();

    @NonNull
    List<pluginservice.PluginInfo2> getDependencies();

    String getChannel();
}
