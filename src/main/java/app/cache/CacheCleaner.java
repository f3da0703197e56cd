package app.cache;

import app.base.Logger;
import app.util.XRayManager;
import app.version.BizVersion;
import app.version.XRayBiz;
import app.version.XRayProject;
import xray.model.PackageInfo2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Clears what the XRay package manager leaves on disk: versions beyond the retained count, and
 * version folders of installs that never finished (still flagged "installing").
 */
public class CacheCleaner {
    public static final String TAG = "CacheCleaner";

    /** Keeps the newest versions of every local module (XRayConfig's retain count) and deletes the rest. */
    public static void clean() {
        List<XRayProject> projects = XRayManager.listBundles();
        if (projects == null) {
            return;
        }
        for (XRayProject project : projects) {
            List<XRayBiz> bizs = project.getLocalBizs();
            if (bizs == null) {
                continue;
            }
            for (XRayBiz biz : bizs) {
                try {
                    biz.productMode().trimVersions();
                } catch (Exception e) {
                    Logger.error(TAG, biz.getKey() + " trim: " + e);
                }
            }
        }
    }

    /** Deletes unfinished installs among the versions and returns the versions left. */
    public static List<BizVersion> clean(List<BizVersion> versions) {
        List<BizVersion> kept = new ArrayList<>();
        if (versions == null) {
            return kept;
        }
        for (BizVersion version : versions) {
            if (version == null) {
                continue;
            }
            if (isUnfinished(version)) {
                Logger.info(TAG, "remove unfinished " + version.getInfo());
                version.getMode().removeVersion(version);
                continue;
            }
            kept.add(version);
        }
        return kept;
    }

    /** Same for the local copies of the preset versions that can be downloaded again. */
    public static void clean(Map<BizVersion, PackageInfo2> presets) {
        if (presets == null) {
            return;
        }
        clean(new ArrayList<>(presets.keySet()));
    }

    private static boolean isUnfinished(BizVersion version) {
        return version.exists() && version.isInstalling();
    }
}
