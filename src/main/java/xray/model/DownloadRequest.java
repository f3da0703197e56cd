/*
 * Carries the inputs for one plugin download: manifest, name, id, target directory, file path,
 * file list and version metadata. Each longer constructor first delegates to the shorter one, then
 * sets its one extra field.
 */
package xray.model;

import app.version.BizVersion;

public class DownloadRequest {
    public PackageManifest pluginInfo;
    public String pluginName; // plugin name
    public String pluginId;
    /**
     * Stays "sdcard" unless the three- or four-argument constructor replaces it.
     */
    public String saveDir = "sdcard";
    public String filePath;
    public FileList fileList;
    public BizVersion meta;

    public DownloadRequest() {
    }

    public DownloadRequest(String pluginName, PackageManifest pluginInfo) {
        this.pluginName = pluginName;
        this.pluginInfo = pluginInfo;
    }

    public DownloadRequest(String saveDir, String pluginName, PackageManifest pluginInfo) {
        // Delegation sets name and manifest before saveDir is overwritten.
        this(pluginName, pluginInfo);
        this.saveDir = saveDir;
    }

    public DownloadRequest(String saveDir, String pluginId, String pluginName, PackageManifest pluginInfo) {
        this(saveDir, pluginName, pluginInfo);
        this.pluginId = pluginId;
    }
}
