/*
 * Adapts a CombInstaller to the Syncer queue. execute runs the install and forwards its success to the
 * SyncListener. onCancel cancels the download task and blocks that notification, and onFinish
 * resets the task and clears the flag.
 */
package app.util;

import java.io.IOException;

import app.base.Logger;
import sync.SyncListener;
import sync.Syncer;
import install.CombInstaller;
import xray.task.DownloadTask;

public class SyncerTask extends Syncer {
    public static final String TAG = "i";

    public SyncListener syncListener;
    public CombInstaller versionTask;
    public DownloadTask syncer;
    /**
     * While true, notifySyncEnd drops the result, so a cancelled task never reports completion.
     */
    public boolean cancelled;

    public SyncerTask(CombInstaller versionTask, SyncListener syncListener) {
        this.versionTask = versionTask;
        this.syncListener = syncListener;
        if (this.versionTask != null){
            this.syncer = versionTask.getDownloadTask();
        }
    }

    private void notifySyncEnd(boolean success) {
        if (syncListener != null && !cancelled) {
            syncListener.onBizSyncEnd(success);
        }
    }

    @Override
    public void onCancel() {
        if (syncer == null) {return;}
        cancelled = true;
        syncer.cancel();
    }

    @Override
    public void onFinish() {
        if (syncer == null) {return;}
        cancelled = false;
        syncer.reset();
    }

    @Override
    public void execute() throws IOException {
        if (versionTask == null) {
            notifySyncEnd(false);return;
        }
        if (versionTask.downloader != null) {
            Logger.log(TAG, versionTask.downloader.getName() + "-" + versionTask.downloader.getVersion());
        }
        notifySyncEnd(versionTask.install());
    }

}
