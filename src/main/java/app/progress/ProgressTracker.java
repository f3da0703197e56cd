package app.progress;

import app.util.XRayManager;
import app.xray.upgrade.XRayCheckCallback;
import app.xray.upgrade.XRayCheckStatus;
import app.xray.upgrade.XRayCheckUpgradeModel;
import app.xray.upgrade.XRayChecker;

/**
 * The XRay upgrade check: check starts a sync of all packages, and the sync (HttpSyncer) reports
 * here whether anything is new, how many bytes are downloaded and how it ended; every change goes
 * to the caller's callback.
 */
public class ProgressTracker implements XRayChecker {
    private static final ProgressTracker INSTANCE = new ProgressTracker();

    private XRayCheckUpgradeModel model = new XRayCheckUpgradeModel();
    private XRayCheckCallback callback;

    public static ProgressTracker getInstance() {
        return INSTANCE;
    }

    @Override
    public synchronized void check(XRayCheckCallback callback) {
        this.callback = callback;
        model = new XRayCheckUpgradeModel();
        model.status = XRayCheckStatus.STATUS_CHECKING;
        notifyChanged();
        XRayManager.syncAll();
    }

    @Override
    public synchronized void cancel() {
        callback = null;
        model.status = XRayCheckStatus.STATUS_IDLE;
    }

    public synchronized void setUpgradeModel(XRayCheckUpgradeModel upgradeModel) {
        model = upgradeModel == null ? new XRayCheckUpgradeModel() : upgradeModel;
    }

    public synchronized void onCheckFinished(boolean needUpdate, float totalSize) {
        model.needUpdate = needUpdate;
        model.totalSize = totalSize;
        if (!needUpdate) {
            model.status = XRayCheckStatus.STATUS_IDLE;
        }
        notifyChanged();
    }

    public synchronized void onCombChanged() {
        model.needUpdate = true;
        notifyChanged();
    }

    public synchronized void addDownloadedSize(float size) {
        model.currentLoadingSize += size;
        notifyChanged();
    }

    /** 1: the sync ended well; -1: it failed. */
    public synchronized void setSyncResult(int result) {
        model.status = result < 0 ? XRayCheckStatus.STATUS_FAILED : XRayCheckStatus.STATUS_IDLE;
        notifyChanged();
    }

    private void notifyChanged() {
        if (callback != null) {
            callback.onResult(model);
        }
    }
}
