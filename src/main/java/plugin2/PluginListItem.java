package plugin2;

import com.solnorix.plugin.sdk.bean.PluginItem;

import plugin.model.Plugin;
import plugin.model.PluginApkInfo;

/**
 * One row of the plugin center's list: the installed plugin, the name to show, the newest apk on
 * the device, the server's update offer, and the row's download/install state with its progress
 * (state: 0 idle, 1 downloading, 2 downloaded, 3 download failed, 4 installing).
 */
public class PluginListItem {
    public Plugin plugin;
    public String label;
    public PluginApkInfo newestApk;
    public PluginItem remoteItem;
    public int state;
    public float progress;
}
