/*
 * Helpers around a PackageStore: one checks that its manifest matches a BizVersion, the other runs
 * its prepare, install and open steps for the XarDirPackage type.
 */
package app.text;

import android.text.TextUtils;

import app.version.BizVersion;
import app.download.DownloadResult;
import xar.PackageStore;
import xray.model.PackageManifest;

public class XarPackageHelper {

    /**
     * readManifest fills packageStore.manifest, which is read right after. A null manifest or any
     * name or version difference gives false, while two null names count as equal.
     */
    public static boolean isMatchingPackage(BizVersion bizVersion, PackageStore packageStore) {
        packageStore.readManifest(bizVersion);
        PackageManifest manifest = packageStore.manifest;
        return manifest != null
                && TextUtils.equals(bizVersion.getName(), manifest.name)
                && TextUtils.equals(bizVersion.getVersion(), manifest.version);
    }

    // Runs the three package steps for the XarDirPackage type and returns the last step's result.
    public static DownloadResult resolveXarDirPackage(PackageStore packageStore) {
        packageStore.prepare(TYPE);
        packageStore.install(TYPE);
        DownloadResult result = packageStore.open(TYPE);
        return result;
    }

    /**
     * One type string shared by all three package steps.
     */
    private static final String TYPE = "XarDirPackage";
}
