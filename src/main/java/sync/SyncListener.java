/*
 * Syncer callbacks: version progress, each biz result, and overall completion.
 */
package sync;

import app.version.BizVersion;

/**
 * 同步监听
 */
public interface SyncListener {

    void updateProgress(BizVersion version);
    void onBizSyncEnd(boolean isSuccess);
    void onAllSyncEnd();

}
