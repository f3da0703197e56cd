/*
 * Synchronously resolves a biz's version from the preset combined publish and attaches the
 * package's file list from a PackageStore. The test mode uses the current installed version
 * instead; every other mode uses the combined path.
 */
package app.util;

import app.priberex.PribeRex;
import app.priberex.PribeRexManager;
import app.version.BizVersion;
import app.version.XRayBiz;
import xray.model.DownloadRequest;
import xray.task.PackageStore;

public class PribeRexLoader extends BaseXarLoader {

    public static final String TAG = "k";

    public PribeRexLoader(XRayBiz project, boolean verifyOnLoad) {
        super(project, verifyOnLoad);
    }

    /**
     * Returns null when there is no preset comb or the version is missing or not installed. Assets
     * versions are scanned through the project directory with the flag true, and local versions
     * through their file path with false. The file list is copied only after load().
     */
    private DownloadRequest loadCombined() {
        DownloadRequest result = null;
        PribeRex pribeRex = PribeRexManager.getInstance().loadPresetPribeRex();
        if (pribeRex == null) return null;
        BizVersion bizVersion = pribeRex.findVersion(project);
        if (bizVersion != null && bizVersion.isInstalled()) {
            PackageStore packageStore = null;
            if (bizVersion.isAssets()) {
                result = createAssetsResult(bizVersion);
                packageStore = new PackageStore(project.getDirPath(), true);
            } else {
                result = createLocalResult(bizVersion);
                packageStore = new PackageStore(bizVersion.getFilePath(), false);
            }
            packageStore.load();
            result.fileList = packageStore.fileList;
        }
        return result;
    }

    private DownloadRequest loadTest() {
        return createTestResult();
    }

    public DownloadRequest load() {
        if (project == null || !project.isValid()) return null;
        String modeName = project.getModeName();
        if ("product".equals(modeName)) {
            return loadCombined();
        } else if ("test".equals(modeName)){
            return loadTest();
        } else {
            return loadCombined();
        }
    }
}
