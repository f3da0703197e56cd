package app.uninstall;

import app.base.Logger;
import app.registry.VersionRegistry;
import app.version.BizVersion;

/**
 * Removes an installed version of a business module from disk.
 */
public class VersionUninstaller {
    public static final String TAG = "VersionUninstaller";
    private static final VersionUninstaller INSTANCE = new VersionUninstaller();

    public static VersionUninstaller getInstance() {
        return INSTANCE;
    }

    /**
     * @param refresh true to read the mode's version list again afterwards
     */
    public void uninstall(BizVersion bizVersion, boolean refresh) {
        if (bizVersion == null) {
            return;
        }
        Logger.info(TAG, "uninstall " + bizVersion.getInfo());
        bizVersion.delete();
        if (refresh) {
            VersionRegistry.getInstance().refresh(bizVersion.getMode());
        }
    }
}
