/*
 * Synchronously returns a request for the current mode's installed version of a biz, with no
 * session or source tag. It returns null when the project is null or invalid, or when that version
 * is missing or not installed.
 */
package app.util;

import java.io.File;

import app.base.Logger;
import app.version.BizVersion;
import app.version.XRayBiz;
import app.version.XRayMode;
import xray.model.DownloadRequest;
import xray.model.PackageManifest;

public class LocalXarLoader {

    public static final String TAG = "j";

    public XRayBiz project;
    public boolean verifyOnLoad;

    public LocalXarLoader(XRayBiz project, boolean verifyOnLoad) {
        this.project = project;
        this.verifyOnLoad = verifyOnLoad;
    }

    /**
     * The file's existence is only logged, never enforced. The manifest is filled only when
     * verifyOnLoad is set.
     */
    public DownloadRequest load2() {
        if (project == null || !project.isValid()) return null;
        Logger.log(TAG, project.getTag() + " load()");
        XRayMode mode = project.getCurrentMode();
        BizVersion bizVersion = mode.getCurrentVersion();
        if (bizVersion != null && bizVersion.isInstalled()) {
            Logger.log(TAG, "use local version " + bizVersion.getVersionName() + "  path:" + bizVersion.getFilePath());
            File file = new File(bizVersion.getFilePath());
            Logger.log(TAG, "path:" + bizVersion.getFilePath() + "  exitsts:" + file.exists());
            PackageManifest manifest = null;
            if (verifyOnLoad) {
                bizVersion.loadManifest();
                manifest = bizVersion.getPackageInfo().manifest;
            }
            return new DownloadRequest(bizVersion.getFilePath(), manifest);
        }
        return null;
    }
}
